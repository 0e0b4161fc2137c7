package com.lorvotor.controls;

/** Values along the bottom (or top) of the plot. */
class NumericXAxisImplementation extends NumericAxisBaseImplementation
{
	public boolean isVertical()
	{
		return false;
	}
}
