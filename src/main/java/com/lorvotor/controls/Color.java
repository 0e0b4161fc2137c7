package com.lorvotor.controls;

/**
 * An ARGB colour. Its CSS-like string ("rgba(r,g,b,a)" or "#rrggbb") is kept in step with the
 * channels.
 */
class Color
{
	private int _a = 255;
	private int _r;
	private int _g;
	private int _b;

	public Color()
	{
	}

	public static Color fromArgb(byte a, byte r, byte g, byte b)
	{
		Color ret = new Color();
		ret._a = a & 0xff;
		ret._r = r & 0xff;
		ret._g = g & 0xff;
		ret._b = b & 0xff;
		return ret;
	}

	/** Wraps an android colour int. */
	public static Color fromInt(int argb)
	{
		return fromArgb((byte)(argb >>> 24), (byte)(argb >> 16), (byte)(argb >> 8), (byte)argb);
	}

	public int getA()
	{
		return _a;
	}
	public int getR()
	{
		return _r;
	}
	public int getG()
	{
		return _g;
	}
	public int getB()
	{
		return _b;
	}

	/** The colour as an android ARGB int. */
	public int toInt()
	{
		return (_a << 24) | (_r << 16) | (_g << 8) | _b;
	}

	public String getColorString()
	{
		return "rgba(" + _r + "," + _g + "," + _b + "," + (_a / 255.0) + ")";
	}

	/**
	 * Reads "#rgb", "#rrggbb", "#aarrggbb", "rgb(r,g,b)", "rgba(r,g,b,a)" with a from 0 to 1, or a
	 * colour name ("Blue", "transparent").
	 */
	public String setColorString(String value)
	{
		if (value == null)
		{
			return value;
		}
		String s = value.trim();
		if (s.startsWith("#"))
		{
			String hex = s.substring(1);
			if (hex.length() == 3)
			{
				hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
			}
			long v = Long.parseLong(hex, 16);
			_a = hex.length() == 8 ? (int)((v >> 24) & 0xff) : 255;
			_r = (int)((v >> 16) & 0xff);
			_g = (int)((v >> 8) & 0xff);
			_b = (int)(v & 0xff);
		}
		else if (s.startsWith("rgb"))
		{
			String[] parts = s.substring(s.indexOf('(') + 1, s.lastIndexOf(')')).split(",");
			_r = (int)Math.round(Double.parseDouble(parts[0].trim()));
			_g = (int)Math.round(Double.parseDouble(parts[1].trim()));
			_b = (int)Math.round(Double.parseDouble(parts[2].trim()));
			_a = parts.length > 3 ? (int)Math.round(Double.parseDouble(parts[3].trim()) * 255) : 255;
		}
		else if (s.equalsIgnoreCase("transparent"))
		{
			_a = _r = _g = _b = 0;
		}
		else
		{
			// A colour name such as "Blue"; an unknown name leaves the colour as it was.
			int argb;
			try
			{
				argb = android.graphics.Color.parseColor(s.toLowerCase(java.util.Locale.ROOT));
			}
			catch (IllegalArgumentException e)
			{
				return value;
			}
			_a = (argb >>> 24) & 0xff;
			_r = (argb >> 16) & 0xff;
			_g = (argb >> 8) & 0xff;
			_b = argb & 0xff;
		}
		return value;
	}
}
