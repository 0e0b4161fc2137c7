package com.lorvotor.controls;

/** A filled area under the values (drawn straight for now). */
public class SplineAreaSeries extends HorizontalAnchoredCategorySeries
{
	public SplineAreaSeries()
	{
		super(new AreaSeriesImplementation());
	}
}
