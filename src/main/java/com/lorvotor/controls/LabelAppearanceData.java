/*
 * Collects a label's text, colour, font, margins, alignment and visibility through setters that
 * each return the value they set. serialize then writes these values as an object-literal string.
 */
package com.lorvotor.controls;

/** The exported look of a text: content, colour, font, margins and alignment. */
class LabelAppearanceData
{
	private String _text;
	private String _textColor;
	private String _fontFamily;
	private double _fontSize;
	private double _marginTop;
	private double _marginLeft;
	private double _marginRight;
	private double _marginBottom;
	private String _horizontalAlignment;

	public String setText(String value)
	{
		_text = value;
		return value;
	}
	public String getText()
	{
		return _text;
	}
	public String setTextColor(String value)
	{
		_textColor = value;
		return value;
	}
	/** The label's brush as a colour string: the text colour. */
	public String setLabelBrush(String value)
	{
		return setTextColor(value);
	}

	/**
	 * Labels count as visible until set otherwise.
	 */
	private boolean _visibility = true;
	public boolean setVisibility(boolean value)
	{
		_visibility = value;
		return value;
	}
	public boolean getVisibility()
	{
		return _visibility;
	}

	public String setFontFamily(String value)
	{
		_fontFamily = value;
		return value;
	}
	public double setFontSize(double value)
	{
		_fontSize = value;
		return value;
	}
	public double setMarginTop(double value)
	{
		_marginTop = value;
		return value;
	}
	public double setMarginLeft(double value)
	{
		_marginLeft = value;
		return value;
	}
	public double setMarginRight(double value)
	{
		_marginRight = value;
		return value;
	}
	public double setMarginBottom(double value)
	{
		_marginBottom = value;
		return value;
	}
	public String setHorizontalAlignment(String value)
	{
		_horizontalAlignment = value;
		return value;
	}

	public Object serialize()
	{
		// Text is single-quoted with backslashes doubled before quotes are escaped, so the added
		// escaping backslash is not doubled again; e.g. It's becomes 'It\'s'. Colour, font and
		// alignment are quoted as they are, and a null string prints as a bare null. Numbers use
		// Java's double formatting, so a font size of 12 prints as 12.0.
		return "{ text: " + (_text == null ? "null" : "'" + _text.replace("\\", "\\\\").replace("'", "\\'") + "'") + ", textColor: " + (_textColor == null ? "null" : "'" + _textColor + "'")
			+ ", fontFamily: " + (_fontFamily == null ? "null" : "'" + _fontFamily + "'") + ", fontSize: " + _fontSize + ", marginTop: " + _marginTop + ", marginLeft: " + _marginLeft
			+ ", marginRight: " + _marginRight + ", marginBottom: " + _marginBottom + ", horizontalAlignment: "
			+ (_horizontalAlignment == null ? "null" : "'" + _horizontalAlignment + "'") + " }";
	}
}
