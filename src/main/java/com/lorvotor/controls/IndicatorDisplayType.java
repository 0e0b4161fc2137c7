package com.lorvotor.controls;

/**
 * How an indicator's values are shown.
 */
public enum IndicatorDisplayType
{
	LINE(0),
	AREA(1),
	COLUMN(2);

	IndicatorDisplayType(int value)
	{
		_value = value;
	}

	private int _value;

	public int getValue()
	{
		return _value;
	}

	/** Null for a number outside 0 to 2. */
	public static IndicatorDisplayType valueOf(int value)
	{
		switch (value)
		{
			case 0:
				return LINE;
			case 1:
				return AREA;
			case 2:
				return COLUMN;
		}
		return null;
	}
}
