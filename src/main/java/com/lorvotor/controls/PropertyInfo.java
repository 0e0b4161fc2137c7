package com.lorvotor.controls;

/**
 * The name and type of a readable member of a class.
 */
public class PropertyInfo
{
	private String _name;
	private Class<?> _propertyType;

	public PropertyInfo(String name, Class<?> propertyType)
	{
		_name = name;
		_propertyType = propertyType;
	}

	public String getName()
	{
		return _name;
	}

	public Class<?> getPropertyType()
	{
		return _propertyType;
	}
}
