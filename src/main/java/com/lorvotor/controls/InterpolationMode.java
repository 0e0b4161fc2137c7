/*
 * Two modes, RGB and HSV, with codes 0 and 1; valueOf(int) maps a code back and returns null for
 * any other value.
 */
package com.lorvotor.controls;

public enum InterpolationMode
{
	RGB (0),
	HSV (1);

	private int _value;
	private InterpolationMode(int value)
	{
		_value = value;
	}

	public int getValue()
	{
		return _value;
	}

	public static InterpolationMode valueOf(int value)
	{
		InterpolationMode output = null;
		switch (value)
		{
			case 0:
				output = InterpolationMode.RGB;
				break;
			case 1:
				output = InterpolationMode.HSV;
				break;
		}
		return output;
	}
}
