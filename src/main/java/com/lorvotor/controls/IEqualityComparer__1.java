/*
 * Decides whether two T values are equal and gives a hash code for one.
 */
package com.lorvotor.controls;

interface IEqualityComparer__1<T> extends IHasTypeParameters
{
	boolean equals(T x, T y);

	int getHashCode(T obj);

	@Override
	TypeInfo getTypeInfo();
}
