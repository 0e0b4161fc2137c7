/*
 * Kinds of spline fit; each carries an integer code read through getValue.
 */
package com.lorvotor.controls;

public enum SplineType
{
	NATURAL(0),
	;
	private int _value;
	SplineType(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}
}
