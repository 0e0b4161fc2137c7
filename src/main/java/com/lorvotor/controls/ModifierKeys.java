/*
 * Modifier keys with power-of-two codes. WINDOWS and APPLE share the code 8, so valueOf(8) returns
 * WINDOWS, and combined codes such as 3 return null.
 */
package com.lorvotor.controls;

public enum ModifierKeys
{
	NONE(0),
	ALT(1),
	CONTROL(2),
	SHIFT(4),
	WINDOWS(8),
	APPLE(8);

	private int _value;
	private ModifierKeys(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}

	public static ModifierKeys valueOf(int value)
	{
		switch (value)
		{
			case 0:
				return NONE;
			case 1:
				return ALT;
			case 2:
				return CONTROL;
			case 4:
				return SHIFT;
			case 8:
				return WINDOWS;
			default:
				return null;
		}
	}
}
