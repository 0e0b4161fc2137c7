package com.lorvotor.controls;

class ChartTitleVisualData
{
	private LabelAppearanceData _appearance;
	public LabelAppearanceData setAppearance(LabelAppearanceData value)
	{
		_appearance = value;
		return value;
	}
	public LabelAppearanceData getAppearance()
	{
		return _appearance;
	}
	private double _height;
	public double getHeight()
	{
		return _height;
	}
	private Rect _textPlotArea;
	public Rect setTextPlotArea(Rect value)
	{
		_textPlotArea = value;
		return value;
	}
	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}
}
