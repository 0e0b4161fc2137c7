package com.lorvotor.controls;

/** A line level in each category, stepping at the boundaries. */
public class StepLineSeries extends HorizontalAnchoredCategorySeries
{
	public StepLineSeries()
	{
		super(new StepLineSeriesImplementation());
	}
}
