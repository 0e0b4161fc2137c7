/*
 * Metadata for a dependency property: an optional default value and an optional change callback,
 * which invoke forwards to.
 */
package com.lorvotor.controls;

class PropertyMetadata
{
	/**
	 * Null unless passed to a constructor; there is no setter, so it is fixed after construction.
	 */
	private Object _defaultValue;
	private PropertyChangedCallback _propertyChangedCallback;

	public PropertyMetadata()
	{
	}
	/**
	 * A bare null argument resolves to the callback overload as the more specific type, so pass
	 * (Object)null to mean a null default.
	 */
	public PropertyMetadata(Object defaultValue)
	{
		_defaultValue = defaultValue;
	}
	/** No default value (null), only the change callback. */
	public PropertyMetadata(PropertyChangedCallback propertyChangedCallback)
	{
		_propertyChangedCallback = propertyChangedCallback;
	}
	public PropertyMetadata(Object defaultValue, PropertyChangedCallback propertyChangedCallback)
	{
		_defaultValue = defaultValue;
		_propertyChangedCallback = propertyChangedCallback;
	}

	public Object getDefaultValue()
	{
		return _defaultValue;
	}
	public PropertyChangedCallback getPropertyChangedCallback()
	{
		return _propertyChangedCallback;
	}

	/** Calls the change callback, if any. */
	public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
	{
		// Without a callback the change is ignored.
		if (_propertyChangedCallback != null)
		{
			_propertyChangedCallback.invoke(sender, e);
		}
	}
}
