/*
 * Category placement modes, each carrying a fixed integer value returned by getValue.
 */
package com.lorvotor.controls;

public enum CategoryMode
{
	MODE0(0),
	MODE1(1),
	MODE2(2),
	;
	private int _value;
	CategoryMode(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}
}
