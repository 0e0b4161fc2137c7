/*
 * An enum with one transition-in mode, FROMZERO, which carries the integer value 0.
 */
package com.lorvotor.controls;

public enum CategoryTransitionInMode
{
	FROMZERO(0),
	;
	private int _value;
	CategoryTransitionInMode(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}
}
