package com.lorvotor.controls;

/** Categories up the side of the plot, the first at the bottom. */
class CategoryYAxisImplementation extends CategoryAxisBaseImplementation
{
	public boolean isVertical()
	{
		return true;
	}
}
