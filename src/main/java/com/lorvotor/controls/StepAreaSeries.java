package com.lorvotor.controls;

/** A filled area under the values, level in each category and stepping at the boundaries. */
public class StepAreaSeries extends HorizontalAnchoredCategorySeries
{
	public StepAreaSeries()
	{
		super(new StepAreaSeriesImplementation());
	}
}
