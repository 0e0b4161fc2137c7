package com.lorvotor.controls;

/** What a legend item shows, in public terms: the series (or stacked fragment) and a label. */
class ChartDataContext
{
	private Series _series;
	private StackedFragmentSeries _fragmentSeries;
	private Object _itemLabel;

	public Series getSeries()
	{
		return _series;
	}
	public Series setSeries(Series value)
	{
		_series = value;
		return value;
	}
	public StackedFragmentSeries getFragmentSeries()
	{
		return _fragmentSeries;
	}
	public StackedFragmentSeries setFragmentSeries(StackedFragmentSeries value)
	{
		_fragmentSeries = value;
		return value;
	}
	public Object getItemLabel()
	{
		return _itemLabel;
	}
	public Object setItemLabel(Object value)
	{
		_itemLabel = value;
		return value;
	}
}
