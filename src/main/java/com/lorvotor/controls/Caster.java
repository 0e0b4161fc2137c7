package com.lorvotor.controls;

/**
 * Checked casts that give null instead of throwing, like C#'s "as".
 */
public class Caster
{
	/**
	 * Returns value as a T, or null when value is null or not a T.
	 */
	public static <T> T dynamicCast(Object value, Class<T> type)
	{
		return type.isInstance(value) ? type.cast(value) : null;
	}

	/**
	 * Returns value when it is an instance of type's class and, where value reports its type
	 * arguments, they match type's (directly or through a base type); otherwise null.
	 */
	public static Object genericDynamicCast(Object value, TypeInfo type)
	{
		if (value == null || !type.main.isInstance(value))
		{
			return null;
		}
		if (value instanceof IHasTypeParameters && type.typeParameters != null
				&& !((IHasTypeParameters)value).getTypeInfo().equals(type))
		{
			return null;
		}
		return value;
	}

}
