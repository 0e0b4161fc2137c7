package com.lorvotor.controls;

/** Categories along the bottom (or top) of the plot. */
class CategoryXAxisImplementation extends CategoryAxisBaseImplementation
{
	public boolean isVertical()
	{
		return false;
	}
}
