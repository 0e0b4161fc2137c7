package com.lorvotor.controls;

/** Where along its axis (in pixels) a label is centred. */
class LabelPosition
{
	private double _value;
	public LabelPosition()
	{
	}
	public LabelPosition(double value)
	{
		_value = value;
	}
	public double getValue()
	{
		return _value;
	}
	public double setValue(double value)
	{
		_value = value;
		return value;
	}
}
