package com.lorvotor.controls;

/**
 * Where a column sits: scrolling with the content, or pinned to the left or right edge.
 */
public enum FixedCellPositions
{
	NONE(0),
	LEFT(1),
	RIGHT(2);

	private int _value;

	private FixedCellPositions(int value)
	{
		_value = value;
	}

	public int getValue()
	{
		return _value;
	}
}
