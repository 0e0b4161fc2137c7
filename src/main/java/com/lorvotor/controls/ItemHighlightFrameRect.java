/*
 * Holds the data for one highlight frame: a timestamp, four edge coordinates, two brushes, a
 * marker template, the data item and a stroke thickness. Each setter stores its value and returns
 * it. The constructor zeroes the timestamp and sets the edges and the stroke thickness to NaN,
 * while the brushes, the template and the data item stay null.
 */
package com.lorvotor.controls;

class ItemHighlightFrameRect
{
	public long setTimeStamp(long value)
	{
		_timeStamp = value;
		return value;
	}
	public long getTimeStamp()
	{
		return _timeStamp;
	}
	private long _timeStamp;
	public double setTop(double value)
	{
		_top = value;
		return value;
	}
	public double getTop()
	{
		return _top;
	}
	private double _top;
	public double setLeft(double value)
	{
		_left = value;
		return value;
	}
	public double getLeft()
	{
		return _left;
	}
	private double _left;
	public double setRight(double value)
	{
		_right = value;
		return value;
	}
	public double getRight()
	{
		return _right;
	}
	private double _right;
	public double setBottom(double value)
	{
		_bottom = value;
		return value;
	}
	public double getBottom()
	{
		return _bottom;
	}
	private double _bottom;
	public Brush setBrush(Brush value)
	{
		_brush = value;
		return value;
	}
	public Brush getBrush()
	{
		return _brush;
	}
	private Brush _brush;
	public Brush setOutline(Brush value)
	{
		_outline = value;
		return value;
	}
	public Brush getOutline()
	{
		return _outline;
	}
	private Brush _outline;
	public DataTemplate setMarkerTemplate(DataTemplate value)
	{
		_markerTemplate = value;
		return value;
	}
	public DataTemplate getMarkerTemplate()
	{
		return _markerTemplate;
	}
	private DataTemplate _markerTemplate;
	public Object setDataItem(Object value)
	{
		_dataItem = value;
		return value;
	}
	public Object getDataItem()
	{
		return _dataItem;
	}
	private Object _dataItem;

	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}
	public double getStrokeThickness()
	{
		return _strokeThickness;
	}
	private double _strokeThickness;

	/**
	 * NaN compares unequal to every number, itself included, so code reading these values must use
	 * Double.isNaN to tell the constructor's value from an assigned one.
	 */
	public ItemHighlightFrameRect()
	{
		setTimeStamp(0);
		setTop(Double.NaN);
		setLeft(Double.NaN);
		setRight(Double.NaN);
		setLeft(Double.NaN);
		setBottom(Double.NaN);
		setStrokeThickness(Double.NaN);
	}
}
