package com.lorvotor.controls;

/** A column from the zero line to each value, side by side with other column series. */
public class ColumnSeries extends HorizontalAnchoredCategorySeries
{
	public ColumnSeries()
	{
		super(new ColumnSeriesImplementation());
	}
}
