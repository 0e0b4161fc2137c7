package com.lorvotor.controls;

/** Values up the side of the plot. */
class NumericYAxisImplementation extends NumericAxisBaseImplementation
{
	public boolean isVertical()
	{
		return true;
	}
}
