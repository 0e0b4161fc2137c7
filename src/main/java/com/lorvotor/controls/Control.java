/*
 * Element carrying a class used as its default style key, null until set.
 */
package com.lorvotor.controls;

class Control extends FrameworkElement
{
	private Class<?> _defaultStyleKey;
	public Class<?> setDefaultStyleKey(Class<?> value)
	{
		_defaultStyleKey = value;
		return value;
	}
	public Class<?> getDefaultStyleKey()
	{
		return _defaultStyleKey;
	}
}
