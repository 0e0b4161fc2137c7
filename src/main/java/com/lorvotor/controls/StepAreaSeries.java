package com.lorvotor.controls;

/** A filled area under the values (drawn straight for now). */
public class StepAreaSeries extends HorizontalAnchoredCategorySeries
{
	public StepAreaSeries()
	{
		super(new AreaSeriesImplementation());
	}
}
