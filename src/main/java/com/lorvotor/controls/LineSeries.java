package com.lorvotor.controls;

/** A line through the values. */
public class LineSeries extends HorizontalAnchoredCategorySeries
{
	public LineSeries()
	{
		super(new LineSeriesImplementation());
	}
}
