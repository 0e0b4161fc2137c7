/*
 * Plain state holder with no behaviour: each setter stores its argument and returns it so an
 * assignment can be chained, and each getter returns the stored value.
 */
package com.lorvotor.controls;

/** An exported chart: its size, areas and titles. */
class ChartVisualData
{
	private double _width;
	private double _height;
	/**
	 * The three areas start as Rect.getEmpty() rather than null, so they can be read before any
	 * setter runs.
	 */
	private Rect _contentArea = Rect.getEmpty();
	private Rect _plotArea = Rect.getEmpty();
	private Rect _centralArea = Rect.getEmpty();
	/**
	 * Title and subtitle stay null until set, so callers must check them before reading their
	 * height or areas.
	 */
	private ChartTitleVisualData _title;
	private ChartTitleVisualData _subtitle;

	public double setWidth(double value)
	{
		_width = value;
		return value;
	}
	public double getWidth()
	{
		return _width;
	}
	public double setHeight(double value)
	{
		_height = value;
		return value;
	}
	public double getHeight()
	{
		return _height;
	}
	public Rect setContentArea(Rect value)
	{
		_contentArea = value;
		return value;
	}
	public Rect getContentArea()
	{
		return _contentArea;
	}
	public Rect setPlotArea(Rect value)
	{
		_plotArea = value;
		return value;
	}
	public Rect getPlotArea()
	{
		return _plotArea;
	}
	public Rect setCentralArea(Rect value)
	{
		_centralArea = value;
		return value;
	}
	public Rect getCentralArea()
	{
		return _centralArea;
	}
	public ChartTitleVisualData setTitle(ChartTitleVisualData value)
	{
		_title = value;
		return value;
	}
	public ChartTitleVisualData getTitle()
	{
		return _title;
	}
	public ChartTitleVisualData setSubtitle(ChartTitleVisualData value)
	{
		_subtitle = value;
		return value;
	}
	public ChartTitleVisualData getSubtitle()
	{
		return _subtitle;
	}
}
