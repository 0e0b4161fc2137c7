package com.lorvotor.controls;

import java.util.List;

/** Categories along the bottom of a DataChartView, labelled from a data source. */
public class CategoryXAxis extends Axis
{
	private CategoryXAxisImplementation _implementation;

	public CategoryXAxis()
	{
		this(new CategoryXAxisImplementation());
	}

	CategoryXAxis(CategoryXAxisImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	@Override
	CategoryXAxisImplementation getImplementation()
	{
		return _implementation;
	}

	public List<?> getDataSource()
	{
		return (List<?>)_implementation.getItemsSource();
	}
	/** The items, one category each. */
	public void setDataSource(List<?> value)
	{
		_implementation.setItemsSource(value);
	}
	public String getLabel()
	{
		return _implementation.getLabel();
	}
	/** The item member (getter or field) shown as each category's label. */
	public void setLabel(String value)
	{
		_implementation.setLabel(value);
	}
	public double getGap()
	{
		return _implementation.getGap();
	}
	/** Fraction (0 to 1) of each category left empty between column groups. */
	public void setGap(double value)
	{
		_implementation.setGap(value);
	}
	public double getOverlap()
	{
		return _implementation.getOverlap();
	}
	/** Fraction (-1 to 1) by which columns of one category overlap. */
	public void setOverlap(double value)
	{
		_implementation.setOverlap(value);
	}
	public double getInterval()
	{
		return _implementation.getInterval();
	}
	/** Label every n-th category. */
	public void setInterval(double value)
	{
		_implementation.setInterval(value);
	}
}
