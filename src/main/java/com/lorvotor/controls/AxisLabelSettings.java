/*
 * Holds how an axis shows its labels. Apart from setLocation, which also overwrites the actual
 * location, every member just stores a value.
 */
package com.lorvotor.controls;

/** How an axis shows its labels: visibility, location, colour, font and margins. */
class AxisLabelSettings
{
	/**
	 * Starts visible; the label panel treats missing settings as visible too.
	 */
	private Visibility _visibility = Visibility.VISIBLE;
	private AxisLabelsLocation _location;
	/**
	 * setLocation copies into this field and setActualLocation changes only this one, so a later
	 * setLocation discards an actual location that was set separately.
	 */
	private AxisLabelsLocation _actualLocation;
	private Brush _textColor;
	private Object _textStyle;
	private FontInfo _fontInfo;
	/**
	 * Each of the four margins starts at 2.
	 */
	private double _leftMargin = 2;
	private double _topMargin = 2;
	private double _rightMargin = 2;
	private double _bottomMargin = 2;
	/**
	 * Starts true; nothing in this class reads it.
	 */
	private boolean _showFirstLabel = true;

	public Visibility getVisibility()
	{
		return _visibility;
	}
	public Visibility setVisibility(Visibility value)
	{
		_visibility = value;
		return value;
	}
	public AxisLabelsLocation getLocation()
	{
		return _location;
	}
	public AxisLabelsLocation setLocation(AxisLabelsLocation value)
	{
		_location = value;
		_actualLocation = value;
		return value;
	}
	public AxisLabelsLocation getActualLocation()
	{
		return _actualLocation;
	}
	public AxisLabelsLocation setActualLocation(AxisLabelsLocation value)
	{
		_actualLocation = value;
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
	/** Non-null when a text style was given; the font then comes from getFontInfo. */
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
	public double getLeftMargin()
	{
		return _leftMargin;
	}
	public double setLeftMargin(double value)
	{
		_leftMargin = value;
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
	public double getRightMargin()
	{
		return _rightMargin;
	}
	public double setRightMargin(double value)
	{
		_rightMargin = value;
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
	public boolean getShowFirstLabel()
	{
		return _showFirstLabel;
	}
	public boolean setShowFirstLabel(boolean value)
	{
		_showFirstLabel = value;
		return value;
	}
}
