package com.lorvotor.controls;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Reads one named member from objects: a getter getName or isName (the first letter of the name
 * in either case), else a public field of that name. Lookups are cached per class.
 */
public class FastReflectionHelper
{
	private String _propertyName;
	private final HashMap<Class<?>, Object> _members = new HashMap<Class<?>, Object>();

	public FastReflectionHelper()
	{
	}

	public FastReflectionHelper(String propertyName)
	{
		_propertyName = propertyName;
	}

	public String getPropertyName()
	{
		return _propertyName;
	}

	public String setPropertyName(String value)
	{
		_propertyName = value;
		_members.clear();
		return value;
	}

	/**
	 * Throws IllegalArgumentException when the object has no such member.
	 */
	public Object getPropertyValue(Object item)
	{
		if (item == null)
		{
			return null;
		}
		Object member = findMember(item.getClass());
		try
		{
			if (member instanceof Method)
			{
				return ((Method) member).invoke(item);
			}
			return ((Field) member).get(item);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalArgumentException(e);
		}
		catch (InvocationTargetException e)
		{
			throw new IllegalArgumentException(e.getCause());
		}
	}

	private Object findMember(Class<?> type)
	{
		Object member = _members.get(type);
		if (member != null)
		{
			return member;
		}
		String name = _propertyName;
		String capitalised = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Method method : type.getMethods())
		{
			String property = ReflectionHelper.propertyName(method);
			if (property != null && (property.equals(name) || property.equals(capitalised)))
			{
				member = method;
				break;
			}
		}
		if (member == null)
		{
			try
			{
				member = type.getField(name);
			}
			catch (NoSuchFieldException e)
			{
				throw new IllegalArgumentException("No member " + name + " on " + type.getName());
			}
		}
		// Public members of a non-public class are only reachable this way.
		((java.lang.reflect.AccessibleObject) member).setAccessible(true);
		_members.put(type, member);
		return member;
	}
}
