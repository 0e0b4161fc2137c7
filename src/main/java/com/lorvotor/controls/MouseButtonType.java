/*
 * Left or right button, with codes 0 and 1; valueOf returns null for any other code.
 */
package com.lorvotor.controls;

enum MouseButtonType
{
	LEFT(0),
	RIGHT(1);

	private int _value;
	private MouseButtonType(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}

	public static MouseButtonType valueOf(int value)
	{
		switch (value)
		{
			case 0:
				return LEFT;
			case 1:
				return RIGHT;
			default:
				return null;
		}
	}
}
