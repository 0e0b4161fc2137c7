package com.lorvotor.controls;

/**
 * Implemented by generic types that carry their type arguments at run time, since Java erases them.
 */
public interface IHasTypeParameters
{
	TypeInfo getTypeInfo();
}
