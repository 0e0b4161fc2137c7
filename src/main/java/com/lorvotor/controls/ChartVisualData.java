package com.lorvotor.controls;

class ChartVisualData
{
	private Rect _centralArea;
	public Rect setCentralArea(Rect value)
	{
		_centralArea = value;
		return value;
	}
	private Rect _contentArea;
	public Rect setContentArea(Rect value)
	{
		_contentArea = value;
		return value;
	}
	private double _height;
	public double setHeight(double value)
	{
		_height = value;
		return value;
	}
	private Rect _plotArea;
	public Rect setPlotArea(Rect value)
	{
		_plotArea = value;
		return value;
	}
	private Object _subtitle;
	public Object setSubtitle(Object value)
	{
		_subtitle = value;
		return value;
	}
	public ChartTitleVisualData setSubtitle(ChartTitleVisualData value)
	{
		_subtitle = value;
		return value;
	}
	private Object _title;
	public Object setTitle(Object value)
	{
		_title = value;
		return value;
	}
	public ChartTitleVisualData setTitle(ChartTitleVisualData value)
	{
		_title = value;
		return value;
	}
	private double _width;
	public double setWidth(double value)
	{
		_width = value;
		return value;
	}
}
