package com.lorvotor.controls;

/** Where an axis puts its labels relative to the plot area. */
public enum AxisLabelsLocation
{
	OUTSIDELEFT(0),
	OUTSIDERIGHT(1),
	OUTSIDETOP(2),
	OUTSIDEBOTTOM(3),
	INSIDETOP(4),
	INSIDEBOTTOM(5),
	INSIDERIGHT(6),
	INSIDELEFT(7),
	;
	private int _value;
	AxisLabelsLocation(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}
}
