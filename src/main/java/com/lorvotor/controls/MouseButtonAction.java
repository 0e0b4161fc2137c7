/*
 * Direction of a button press, with codes 0 and 1; valueOf returns null for any other code.
 */
package com.lorvotor.controls;

enum MouseButtonAction
{
	UP(0),
	DOWN(1);

	private int _value;
	private MouseButtonAction(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}

	public static MouseButtonAction valueOf(int value)
	{
		switch (value)
		{
			case 0:
				return UP;
			case 1:
				return DOWN;
			default:
				return null;
		}
	}
}
