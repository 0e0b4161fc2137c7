package com.lorvotor.controls;

/**
 * The chart's own solid brush. The fill string is the colour as "#rrggbb" (or "#aarrggbb").
 */
class Brush
{
	private Color _color;

	public Brush()
	{
	}

	public Color setColor(Color value)
	{
		_color = value;
		return value;
	}
	public Color getColor()
	{
		return _color;
	}

	public String setFill(String value)
	{
		Color c = new Color();
		c.setColorString(value);
		_color = c;
		return value;
	}
	public String getFill()
	{
		if (_color == null)
		{
			return null;
		}
		if (_color.getA() == 255)
		{
			return String.format("#%02x%02x%02x", _color.getR(), _color.getG(), _color.getB());
		}
		return String.format("#%02x%02x%02x%02x", _color.getA(), _color.getR(), _color.getG(), _color.getB());
	}

	/** The android colour, or 0 (transparent) without a colour. */
	public int toAndroidColor()
	{
		return _color == null ? 0 : _color.toInt();
	}

	public static Brush fromAndroidColor(int argb)
	{
		Brush b = new Brush();
		b.setColor(Color.fromInt(argb));
		return b;
	}
}
