/*
 * Typed list column that also exposes its data as an array object, with its minimum and maximum
 * values.
 */
package com.lorvotor.controls;

interface IFastItemColumn__1<T> extends IList__1<T>, IFastItemColumnPropertyName, IHasTypeParameters
{
	Object asArray();

	T getMaximum();

	T getMinimum();

	@Override
	TypeInfo getTypeInfo();
}
