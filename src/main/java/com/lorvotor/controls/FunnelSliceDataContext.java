package com.lorvotor.controls;

/** A funnel slice's legend item: the chart it belongs to, its data item, label and colours. */
class FunnelSliceDataContext extends DataContext
{
	private Control _chart;

	/** The funnel chart (not a series) the slice belongs to. */
	public Control setSeries(Control value)
	{
		_chart = value;
		return value;
	}

	public Control getChart()
	{
		return _chart;
	}

	public Brush setItemBrush(Brush value)
	{
		return setActualItemBrush(value);
	}

	public Brush getItemBrush()
	{
		return getActualItemBrush();
	}

	public Brush setItemOutline(Brush value)
	{
		return setOutline(value);
	}

	public Brush getItemOutline()
	{
		return getOutline();
	}
}
