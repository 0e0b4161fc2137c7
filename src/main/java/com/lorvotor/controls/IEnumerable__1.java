/*
 * Sequence of T that hands out a typed enumerator and reports its type information.
 */
package com.lorvotor.controls;

public interface IEnumerable__1<T> extends IEnumerable, IHasTypeParameters
{
	IEnumerator__1<T> getEnumerator();

	@Override
	TypeInfo getTypeInfo();
}
