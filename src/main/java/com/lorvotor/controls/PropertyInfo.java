package com.lorvotor.controls;

/**
 * The name of a readable member of a class.
 */
public class PropertyInfo
{
	private String _name;

	public PropertyInfo(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}
}
