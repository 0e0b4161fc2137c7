package com.lorvotor.controls;

/** A filled area under a smooth curve through the values. */
public class SplineAreaSeries extends HorizontalAnchoredCategorySeries
{
	public SplineAreaSeries()
	{
		super(new SplineAreaSeriesImplementation());
	}
}
