package com.lorvotor.controls;

import android.graphics.Paint;
import android.graphics.Typeface;

class FontUtil
{
	public static FontInfo getDefaultFont()
	{
		FontInfo font = new FontInfo();
		font.setFontFamily("Verdana");
		font.setFontSize(14);
		font.setTypeFace(Typeface.create("Verdana", Typeface.NORMAL));
		return font;
	}

	/** The font to draw a container's text with (the default font on Android). */
	public static FontInfo getFont(Object container)
	{
		return getDefaultFont();
	}

	public static FontInfo copyFontInfo(FontInfo font)
	{
		FontInfo ret = new FontInfo();
		if (font != null)
		{
			ret.setFontFamily(font.getFontFamily());
			ret.setFontSize(font.getFontSize());
			ret.setTypeFace(font.getTypeFace());
			ret.setFontStyle(font.getFontStyle());
		}
		return ret;
	}

	/** The text block's own font when it has one (none here), else the given font. */
	public static FontInfo getFontInfo(TextBlock textBlock, FontInfo font)
	{
		return font != null ? font : getDefaultFont();
	}

	/** Applies the font to a paint: typeface and pixel size. */
	public static void applyFont(Paint paint, FontInfo font)
	{
		if (font == null)
		{
			font = getDefaultFont();
		}
		paint.setTextSize((float)font.getFontSize());
		if (font.getTypeFace() instanceof Typeface)
		{
			paint.setTypeface((Typeface)font.getTypeFace());
		}
		else
		{
			paint.setTypeface(Typeface.create(font.getFontFamily(), Typeface.NORMAL));
		}
	}

	/** The line height (descent minus ascent) of the font; the container is not needed on Android. */
	public static double getCurrentFontHeight(Object container, FontInfo font)
	{
		Paint paint = new Paint();
		applyFont(paint, font);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return Math.ceil(fm.descent - fm.ascent);
	}
}
