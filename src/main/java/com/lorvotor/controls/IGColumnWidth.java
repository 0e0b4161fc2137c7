/*
 * Holds a column width as a value and a minimum width, plus a flag saying whether the column fills
 * empty space. The two factories differ only in that flag.
 */
package com.lorvotor.controls;

public class IGColumnWidth
{
	private int _value;
	public int setValue(int value){ this._value = value; return value; }
	public int getValue(){ return this._value; }

	private int _minWidth;
	public int setMinWidth(int value){ this._minWidth = value; return value; }
	public int getMinWidth(){ return this._minWidth; }

	private boolean _fillEmptySpace;
	public boolean setFillEmptySpace(boolean value){ this._fillEmptySpace = value; return value; }
	public boolean getFillEmptySpace(){ return this._fillEmptySpace; }

	public IGColumnWidth(int value, boolean fillEmptySpace, int minWidth)
	{
		this.setValue(value);
		this.setFillEmptySpace(fillEmptySpace);
		this.setMinWidth(minWidth);
	}

	public static IGColumnWidth createWithFixedSize(int width, int minWidth)
	{
		// Fixed size: the value is the width itself and the fill flag is off.
		return new IGColumnWidth(width, false, minWidth);	
	}

	public static IGColumnWidth createWithPercentWidth(int percent, int minWidth)
	{
		// The percent goes into the same value field. The field therefore means a percent when the
		// fill flag is true and a width otherwise.
		return new IGColumnWidth(percent, true, minWidth);
	}
}
