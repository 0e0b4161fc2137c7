/*
 * Two visibility states with integer codes. valueOf(int) returns VISIBLE for 0, COLLAPSED for 1
 * and null for any other code.
 */
package com.lorvotor.controls;

public enum Visibility 
{
	VISIBLE(0),
	COLLAPSED(1);
	
	private int _value;
	
	private Visibility(int value)
	{
		this._value = value;
	}
	
	public int getValue() 
	{
		return this._value;
	}
	
	public static Visibility valueOf(int value)
	{
		Visibility visibility = null;

		switch (value)
		{
			case 0:
					visibility = Visibility.VISIBLE;
					break;
			case 1:
					visibility = Visibility.COLLAPSED;
					break;
		}

		return visibility;
	}
}
