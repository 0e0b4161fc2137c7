package com.lorvotor.controls;

/** How the ends of dashes are drawn. */
enum PenLineCap
{
	FLAT(0),
	SQUARE(1),
	ROUND(2),
	TRIANGLE(3);

	private int _value;
	PenLineCap(int value)
	{
		_value = value;
	}
	/** The cap as the value shapes take (the enum itself). */
	public Object getValue()
	{
		return this;
	}
	public int getIntValue()
	{
		return _value;
	}
}
