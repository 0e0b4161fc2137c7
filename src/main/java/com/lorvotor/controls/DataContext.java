package com.lorvotor.controls;

/** What a marker, legend item or tooltip shows: the series, the item and the look. */
class DataContext
{
	private SeriesImplementation _series;
	private Object _item;
	private String _itemLabel;
	private Brush _actualItemBrush;
	private Brush _outline;
	private double _thickness;

	public SeriesImplementation setSeries(SeriesImplementation value)
	{
		_series = value;
		return value;
	}
	public SeriesImplementation getSeries()
	{
		return _series;
	}
	public Object setItem(Object value)
	{
		_item = value;
		return value;
	}
	public Object getItem()
	{
		return _item;
	}
	public String setItemLabel(String value)
	{
		_itemLabel = value;
		return value;
	}
	/** The set label, else the series title. */
	public String getItemLabel()
	{
		if (_itemLabel != null)
		{
			return _itemLabel;
		}
		return _series != null && _series.getTitle() != null ? _series.getTitle().toString() : null;
	}
	public Brush setActualItemBrush(Brush value)
	{
		_actualItemBrush = value;
		return value;
	}
	public Brush getActualItemBrush()
	{
		return _actualItemBrush;
	}
	public Brush setOutline(Brush value)
	{
		_outline = value;
		return value;
	}
	public Brush getOutline()
	{
		return _outline;
	}
	public double setThickness(double value)
	{
		_thickness = value;
		return value;
	}
	public double getThickness()
	{
		return _thickness;
	}

	/** The public form handed to custom content: the item itself when there is one. */
	public Object toExternalContext()
	{
		return _item != null ? _item : this;
	}
}
