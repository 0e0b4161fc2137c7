/*
 * Three grid modes with int codes 0 to 2; valueOf(int) maps a code back and returns null for any
 * other number.
 */
package com.lorvotor.controls;

public enum GridMode
{
	NONE(0),

	BEFORESERIES(1),

	BEHINDSERIES(2),
	;

	private int _value;

	GridMode(int val)
	{
		this._value = val;
	}

	public int getValue()
	{
		return this._value;
	}

	public static GridMode valueOf(int val)
	{
		switch (val)
		{
			case 0:
				return GridMode.NONE;

			case 1:
				return GridMode.BEFORESERIES;

			case 2:
				return GridMode.BEHINDSERIES;

			default:
				return null;
		}
	}
}
