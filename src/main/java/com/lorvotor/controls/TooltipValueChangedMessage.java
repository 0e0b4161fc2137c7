/*
 * Carries one untyped tooltip value, which the setter stores and returns unchanged.
 */
package com.lorvotor.controls;

/** The chart's tooltip content changed. */
class TooltipValueChangedMessage extends RenderingMessage
{
	private Object _value;
	public Object setValue(Object value)
	{
		_value = value;
		return value;
	}
	public Object getValue()
	{
		return _value;
	}
}
