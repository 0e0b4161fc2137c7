/*
 * Compares two values of type T for ordering and reports its type information.
 */
package com.lorvotor.controls;

interface IComparer__1<T> extends IHasTypeParameters
{
	int compare(T x, T y);

	@Override
	TypeInfo getTypeInfo();
}
