/*
 * Holds one constant, IMMEDIATE, with int code 0, read back by getValue.
 */
package com.lorvotor.controls;

public enum WindowResponse
{
	IMMEDIATE(0),
	;
	private int _value;
	WindowResponse(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}
}
