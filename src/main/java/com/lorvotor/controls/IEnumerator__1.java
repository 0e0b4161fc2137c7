/*
 * Typed enumerator that adds access to the current element as a T.
 */
package com.lorvotor.controls;

public interface IEnumerator__1<T> extends IEnumerator, IHasTypeParameters
{
	T getCurrent();

	@Override
	TypeInfo getTypeInfo();
}
