/*
 * Holds a text style as mutable fields whose setters return the value they were given; FontUtil
 * copies it field by field and applies its size and typeface to a Paint.
 */
package com.lorvotor.controls;

/** Family, size in pixels and android typeface of a text style. */
class FontInfo
{
	private String _fontFamily = "Verdana";
	private double _fontSize = 14;
	/**
	 * Null until set; FontUtil.applyFont uses it only when it is an android Typeface, else builds
	 * a typeface from the family.
	 */
	private Object _typeFace;
	private String _fontStyle = "normal";

	public String setFontFamily(String value)
	{
		_fontFamily = value;
		return value;
	}
	public String getFontFamily()
	{
		return _fontFamily;
	}
	public double setFontSize(double value)
	{
		_fontSize = value;
		return value;
	}
	public double getFontSize()
	{
		return _fontSize;
	}
	public Object setTypeFace(Object value)
	{
		_typeFace = value;
		return value;
	}
	public Object getTypeFace()
	{
		return _typeFace;
	}
	public String setFontStyle(String value)
	{
		_fontStyle = value;
		return value;
	}
	public String getFontStyle()
	{
		return _fontStyle;
	}
}
