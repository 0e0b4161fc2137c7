package com.lorvotor.controls;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads one member of items by name: a getter ("Value" finds getValue or isValue, or a method
 * named as given) or else a public or private field ("label"). The member is looked up once per
 * item class.
 */
class FastReflectionHelper
{
	private String _propertyName;
	private Class<?> _cachedClass;
	private Method _method;
	private Field _field;

	public FastReflectionHelper(String propertyName)
	{
		_propertyName = propertyName;
	}

	public String getPropertyName()
	{
		return _propertyName;
	}

	private static String capitalize(String s)
	{
		return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	private void resolve(Class<?> type)
	{
		_cachedClass = type;
		_method = null;
		_field = null;
		String[] names = { "get" + capitalize(_propertyName), "is" + capitalize(_propertyName), _propertyName };
		for (Class<?> c = type; c != null && _method == null; c = c.getSuperclass())
		{
			for (String name : names)
			{
				try
				{
					Method m = c.getDeclaredMethod(name);
					if (m.getReturnType() != void.class)
					{
						m.setAccessible(true);
						_method = m;
						break;
					}
				}
				catch (NoSuchMethodException e)
				{
				}
			}
		}
		for (Class<?> c = type; c != null && _method == null && _field == null; c = c.getSuperclass())
		{
			for (String name : new String[] { _propertyName, capitalize(_propertyName) })
			{
				try
				{
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					_field = f;
					break;
				}
				catch (NoSuchFieldException e)
				{
				}
			}
		}
	}

	/** The member's value on the item, or null when the item lacks it. */
	public Object getPropertyValue(Object item)
	{
		if (item == null || _propertyName == null)
		{
			return null;
		}
		if (item.getClass() != _cachedClass)
		{
			resolve(item.getClass());
		}
		try
		{
			if (_method != null)
			{
				return _method.invoke(item);
			}
			if (_field != null)
			{
				return _field.get(item);
			}
		}
		catch (ReflectiveOperationException e)
		{
			return null;
		}
		return null;
	}
}
