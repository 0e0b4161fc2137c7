package com.lorvotor.controls;

/** A filled area from the zero line up to the values. */
public class AreaSeries extends HorizontalAnchoredCategorySeries
{
	public AreaSeries()
	{
		super(new AreaSeriesImplementation());
	}
}
