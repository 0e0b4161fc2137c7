package com.lorvotor.controls;

/** A line through the values (drawn straight for now). */
public class StepLineSeries extends HorizontalAnchoredCategorySeries
{
	public StepLineSeries()
	{
		super(new LineSeriesImplementation());
	}
}
