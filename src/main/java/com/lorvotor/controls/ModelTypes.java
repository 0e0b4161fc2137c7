/*
 * The model kinds, with fixed integer codes 0 to 4. valueOf maps a code back to its constant and
 * returns null for any other number.
 */
package com.lorvotor.controls;

public enum ModelTypes
{
	COLUMNHEADER(0),
	CELL(1),
	SECTIONHEADER(2),
	SECTIONFOOTER(3),
	ROWSEPARATOR(4);

	private int _value;
	private ModelTypes(int value)
	{
		_value = value;
	}
	public int getValue()
	{
		return _value;
	}

	public static ModelTypes valueOf(int value)
	{
		switch (value)
		{
			case 0:
				return COLUMNHEADER;
			case 1:
				return CELL;
			case 2:
				return SECTIONHEADER;
			case 3:
				return SECTIONFOOTER;
			case 4:
				return ROWSEPARATOR;
			default:
				return null;
		}
	}
}
