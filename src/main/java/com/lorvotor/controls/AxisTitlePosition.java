/*
 * Axis title placements, each carrying the integer code that getValue returns.
 */
package com.lorvotor.controls;

public enum AxisTitlePosition
{
	AUTO(0),
	BOTTOM(1),
	TOP(2),
	LEFT(3),
	RIGHT(4),
	;
	private int _value;
	AxisTitlePosition(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}
}
