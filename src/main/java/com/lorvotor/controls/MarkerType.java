package com.lorvotor.controls;

/** The shape drawn at each data point of a series. */
public enum MarkerType
{
	UNSET(0),
	NONE(1),
	AUTOMATIC(2),
	CIRCLE(3),
	TRIANGLE(4),
	PYRAMID(5),
	SQUARE(6),
	DIAMOND(7),
	PENTAGON(8),
	HEXAGON(9),
	TETRAGRAM(10),
	PENTAGRAM(11),
	HEXAGRAM(12);

	private int _value;
	MarkerType(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}
}
