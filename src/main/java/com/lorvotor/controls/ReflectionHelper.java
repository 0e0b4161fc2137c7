package com.lorvotor.controls;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the readable members of a class: properties are public getters (getX, isX) named X,
 * fields are public instance fields.
 */
public class ReflectionHelper
{
	/**
	 * Sorted by name, since the order of getMethods is unspecified.
	 */
	public static IEnumerable__1<PropertyInfo> getProperties(Class<?> type)
	{
		List__1<PropertyInfo> ret = new List__1<PropertyInfo>(new TypeInfo(PropertyInfo.class));
		Method[] methods = type.getMethods();
		Arrays.sort(methods, new Comparator<Method>()
		{
			public int compare(Method a, Method b)
			{
				return a.getName().compareTo(b.getName());
			}
		});
		for (Method method : methods)
		{
			String name = propertyName(method);
			if (name != null)
			{
				ret.add(new PropertyInfo(name));
			}
		}
		return ret;
	}

	/**
	 * Base class fields come first, each class's in declaration order.
	 */
	public static IEnumerable__1<PropertyInfo> getFields(Class<?> type)
	{
		List__1<PropertyInfo> ret = new List__1<PropertyInfo>(new TypeInfo(PropertyInfo.class));
		if (type.getSuperclass() != null)
		{
			ret.addRange(getFields(type.getSuperclass()));
		}
		for (Field field : type.getDeclaredFields())
		{
			int modifiers = field.getModifiers();
			if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers))
			{
				ret.add(new PropertyInfo(field.getName()));
			}
		}
		return ret;
	}

	static String propertyName(Method method)
	{
		if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
				|| method.getReturnType() == void.class || method.getDeclaringClass() == Object.class)
		{
			return null;
		}
		String name = method.getName();
		if (name.startsWith("get") && name.length() > 3)
		{
			return name.substring(3);
		}
		if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class)
		{
			return name.substring(2);
		}
		return null;
	}
}
