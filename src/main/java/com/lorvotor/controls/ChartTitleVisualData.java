package com.lorvotor.controls;

/** An exported chart title: its area, the text's bounds and its look. */
class ChartTitleVisualData
{
	private Rect _viewport = Rect.getEmpty();
	private Rect _textPlotArea = Rect.getEmpty();
	private LabelAppearanceData _appearance;

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}
	public Rect getViewport()
	{
		return _viewport;
	}
	public Rect setTextPlotArea(Rect value)
	{
		_textPlotArea = value;
		return value;
	}
	public Rect getTextPlotArea()
	{
		return _textPlotArea;
	}
	/** The title area's height. */
	public double getHeight()
	{
		return _viewport.getIsEmpty() ? 0 : _viewport._height;
	}
	public LabelAppearanceData setAppearance(LabelAppearanceData value)
	{
		_appearance = value;
		return value;
	}
	public LabelAppearanceData getAppearance()
	{
		return _appearance;
	}
}
