package com.lorvotor.controls;

import java.util.HashMap;

/**
 * Holds dependency property values. Setting a value that differs from the current one calls the
 * property's metadata callback, which the owners use to raise raisePropertyChanged.
 */
class DependencyObject
{
	private HashMap<DependencyProperty, Object> _values = new HashMap<DependencyProperty, Object>();
	private HashMap<DependencyProperty, Binding> _bindings;

	/** A set value first, then a bound one, then the default. */
	public Object getValue(DependencyProperty property)
	{
		if (_values.containsKey(property))
		{
			return _values.get(property);
		}
		if (_bindings != null && _bindings.containsKey(property))
		{
			return _bindings.get(property).resolve(this);
		}
		return property.getMetadata() != null ? property.getMetadata().getDefaultValue() : null;
	}

	public void setValue(DependencyProperty property, Object value)
	{
		Object oldValue = getValue(property);
		_values.put(property, value);
		if (oldValue == value || (oldValue != null && oldValue.equals(value)))
		{
			return;
		}
		if (property.getMetadata() != null)
		{
			property.getMetadata().invoke(this, new DependencyPropertyChangedEventArgs(property, oldValue, value));
		}
	}

	/** Makes the property follow the binding (replacing an earlier one) until a value is set. */
	public void setBinding(DependencyProperty property, Binding binding)
	{
		if (_bindings == null)
		{
			_bindings = new HashMap<DependencyProperty, Binding>();
		}
		_bindings.put(property, binding);
		clearValue(property);
	}

	public void clearValue(DependencyProperty property)
	{
		if (_values.containsKey(property))
		{
			Object oldValue = _values.remove(property);
			Object newValue = getValue(property);
			if (property.getMetadata() != null && oldValue != newValue)
			{
				property.getMetadata().invoke(this, new DependencyPropertyChangedEventArgs(property, oldValue, newValue));
			}
		}
	}

	private PropertyUpdatedEventHandler _propertyUpdated;
	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return _propertyUpdated;
	}
	public PropertyUpdatedEventHandler setPropertyUpdated(PropertyUpdatedEventHandler value)
	{
		_propertyUpdated = value;
		return value;
	}

	/**
	 * Tells the subclass (propertyUpdatedOverride) and then any listener that a property changed.
	 */
	public void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		propertyUpdatedOverride(this, propertyName, oldValue, newValue);
		if (_propertyUpdated != null)
		{
			_propertyUpdated.invoke(this, propertyName, oldValue, newValue);
		}
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
	}
}
