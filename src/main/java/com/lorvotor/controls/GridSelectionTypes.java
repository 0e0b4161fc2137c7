/*
 * Selection granularity (none, cell or row) with int codes 0 to 2; valueOf(int) returns null for
 * unknown codes.
 */
package com.lorvotor.controls;

public enum GridSelectionTypes
{
	NONE(0),
	CELL(1),
	ROW(2),
	;

	private int _value;

	GridSelectionTypes(int val)
	{
		this._value = val;
	}

	public int getValue()
	{
		return this._value;
	}

	public static GridSelectionTypes valueOf(int val)
	{
		switch (val)
		{
			case 0:
				return GridSelectionTypes.NONE;

			case 1:
				return GridSelectionTypes.CELL;

			case 2:
				return GridSelectionTypes.ROW;

			default:
				return null;
		}
	}
}
