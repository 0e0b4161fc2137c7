/*
 * Holds the property and the old and new values of one change that DependencyObject hands to the
 * metadata callback. The old value can be the default or a bound value.
 */
package com.lorvotor.controls;

class DependencyPropertyChangedEventArgs extends EventArgs
{
	private DependencyProperty _property;
	private Object _oldValue;
	private Object _newValue;

	public DependencyPropertyChangedEventArgs()
	{
	}
	public DependencyPropertyChangedEventArgs(DependencyProperty property, Object oldValue, Object newValue)
	{
		_property = property;
		_oldValue = oldValue;
		_newValue = newValue;
	}
	public DependencyProperty getProperty()
	{
		return _property;
	}
	public Object getOldValue()
	{
		return _oldValue;
	}
	public Object getNewValue()
	{
		return _newValue;
	}
}
