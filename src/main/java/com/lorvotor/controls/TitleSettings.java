/*
 * Plain holder for an axis title's text style, font, colour and four margins; each setter stores
 * its value and returns it, with no check and no redraw.
 */
package com.lorvotor.controls;

/** How an axis shows its title; NaN margins mean the chart's defaults. */
class TitleSettings
{
	/**
	 * Typed as Object, so any style value is stored as given.
	 */
	private Object _textStyle;
	private FontInfo _fontInfo;
	private Brush _textColor;
	/**
	 * NaN marks an unset margin, so test each margin with Double.isNaN; NaN never compares equal,
	 * not even to itself.
	 */
	private double _topMargin = Double.NaN;
	private double _bottomMargin = Double.NaN;
	private double _leftMargin = Double.NaN;
	private double _rightMargin = Double.NaN;

	public Object getTextStyle()
	{
		return _textStyle;
	}
	public Object setTextStyle(Object value)
	{
		_textStyle = value;
		return value;
	}
	public FontInfo getFontInfo()
	{
		return _fontInfo;
	}
	public FontInfo setFontInfo(FontInfo value)
	{
		_fontInfo = value;
		return value;
	}
	public Brush getTextColor()
	{
		return _textColor;
	}
	public Brush setTextColor(Brush value)
	{
		_textColor = value;
		return value;
	}
	public double getTopMargin()
	{
		return _topMargin;
	}
	public double setTopMargin(double value)
	{
		_topMargin = value;
		return value;
	}
	public double getBottomMargin()
	{
		return _bottomMargin;
	}
	public double setBottomMargin(double value)
	{
		_bottomMargin = value;
		return value;
	}
	public double getLeftMargin()
	{
		return _leftMargin;
	}
	public double setLeftMargin(double value)
	{
		_leftMargin = value;
		return value;
	}
	public double getRightMargin()
	{
		return _rightMargin;
	}
	public double setRightMargin(double value)
	{
		_rightMargin = value;
		return value;
	}
}
