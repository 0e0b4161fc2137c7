/*
 * Horizontal placement choices, each carrying a fixed integer code from 0 to 3.
 */
package com.lorvotor.controls;

public enum HorizontalAlignment
{
	LEFT(0),
	CENTER(1),
	RIGHT(2),
	STRETCH(3),
	;
	private int _value;
	HorizontalAlignment(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}
}
