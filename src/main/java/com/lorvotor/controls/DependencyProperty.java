/*
 * Describes one registered property. register is the only path in this class that fills its
 * fields; the public constructor leaves them all null.
 */
package com.lorvotor.controls;

/**
 * A registered property: its name, value type, owner type and metadata (default and callback).
 */
class DependencyProperty
{
	private String _name;
	private Class<?> _propertyType;
	private Class<?> _ownerType;
	private PropertyMetadata _metadata;

	public DependencyProperty()
	{
	}

	/**
	 * No registry is kept and equals is not overridden, so each call makes a distinct map key even
	 * for a repeated name.
	 */
	public static DependencyProperty register(String name, Class<?> propertyType, Class<?> ownerType, PropertyMetadata metadata)
	{
		DependencyProperty ret = new DependencyProperty();
		ret._name = name;
		ret._propertyType = propertyType;
		ret._ownerType = ownerType;
		ret._metadata = metadata;
		return ret;
	}

	public String getName()
	{
		return _name;
	}
	public Class<?> getPropertyType()
	{
		return _propertyType;
	}
	public Class<?> getOwnerType()
	{
		return _ownerType;
	}
	public PropertyMetadata getMetadata()
	{
		return _metadata;
	}
}
