package com.lorvotor.controls;

/** Raised when a property changes: its name. */
class PropertyChangedEventArgs extends EventArgs
{
	private String _propertyName;

	public PropertyChangedEventArgs()
	{
	}

	public PropertyChangedEventArgs(String propertyName)
	{
		_propertyName = propertyName;
	}

	public String getPropertyName()
	{
		return _propertyName;
	}
}
