package com.lorvotor.controls;

/** A smooth curve through the values. */
public class SplineSeries extends HorizontalAnchoredCategorySeries
{
	public SplineSeries()
	{
		super(new SplineSeriesImplementation());
	}
}
