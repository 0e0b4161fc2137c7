/*
 * Configuration message carrying a property name with its old and new values as untyped objects.
 */
package com.lorvotor.controls;

/** A model property's name with its old and new values. */
class PropertyChangedMessage extends ConfigurationMessage
{
	private String _propertyName;
	public String setPropertyName(String value)
	{
		_propertyName = value;
		return value;
	}
	public String getPropertyName()
	{
		return _propertyName;
	}

	private Object _oldValue;
	public Object setOldValue(Object value)
	{
		_oldValue = value;
		return value;
	}
	public Object getOldValue()
	{
		return _oldValue;
	}

	private Object _newValue;
	public Object setNewValue(Object value)
	{
		_newValue = value;
		return value;
	}
	public Object getNewValue()
	{
		return _newValue;
	}

	public String toString()
	{
		// Each value uses its own toString, and a null prints as null, e.g.
		// PropertyChangedMessage[Title, null, x].
		return "PropertyChangedMessage[" + _propertyName + ", " + _oldValue + ", " + _newValue + "]";
	}
}
