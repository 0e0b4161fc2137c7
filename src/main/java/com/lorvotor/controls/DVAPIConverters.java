/*
 * Converts between the chart's public and inner forms. Brush collections and palettes are rebuilt
 * item by item through APIConverters.convertBrush, and templates are wrapped in or unwrapped from
 * CustomRenderTemplate. Font style names map to and from android Typeface style flags, and null
 * collections and templates pass through as null.
 */
package com.lorvotor.controls;

import android.graphics.Typeface;

import com.lorvotor.graphics.BrushPalette;

/** Conversions of the chart views' public types: palettes, templates and font styles. */
class DVAPIConverters
{
	public static BrushPalette convertBrushCollection(BrushCollection brushes)
	{
		if (brushes == null)
		{
			return null;
		}
		BrushPalette ret = new BrushPalette();
		// Only the first getCount slots of the backing array are read.
		for (int i = 0; i < brushes.getCount(); i++)
		{
			ret.add(APIConverters.convertBrush(brushes.inner[i]));
		}
		return ret;
	}

	public static BrushCollection convertBrushCollection(BrushPalette brushes)
	{
		if (brushes == null)
		{
			return null;
		}
		BrushCollection ret = new BrushCollection();
		for (int i = 0; i < brushes.size(); i++)
		{
			ret.add(APIConverters.convertBrush(brushes.get(i)));
		}
		return ret;
	}

	public static CustomRenderTemplate convertDataTemplate(DataTemplate template)
	{
		return template == null ? null : new CustomRenderTemplate(template);
	}

	public static DataTemplate convertDataTemplate(CustomRenderTemplate template)
	{
		return template == null ? null : template.getTemplate();
	}

	/** The android Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC) of the font. */
	public static int getFontStyle(FontInfo font)
	{
		// Matching is by substring on the lower-cased name, so "Bold Italic" gives BOLD | ITALIC,
		// which equals BOLD_ITALIC. A null style counts as NORMAL.
		String style = font.getFontStyle() == null ? "" : font.getFontStyle().toLowerCase();
		int ret = Typeface.NORMAL;
		if (style.contains("bold"))
		{
			ret |= Typeface.BOLD;
		}
		if (style.contains("italic"))
		{
			ret |= Typeface.ITALIC;
		}
		return ret;
	}

	/** Sets the font's style name and gives it a typeface of that style. */
	public static void setFontStyle(int fontStyle, FontInfo font)
	{
		boolean bold = (fontStyle & Typeface.BOLD) != 0;
		boolean italic = (fontStyle & Typeface.ITALIC) != 0;
		font.setFontStyle(bold && italic ? "bold italic" : bold ? "bold" : italic ? "italic" : "normal");
		// An existing typeface is restyled. Otherwise one is first made from the family name, so
		// that the style flags have a typeface to apply to.
		Typeface base = font.getTypeFace() instanceof Typeface ? (Typeface)font.getTypeFace() : Typeface.create(font.getFontFamily(), Typeface.NORMAL);
		font.setTypeFace(Typeface.create(base, fontStyle));
	}
}
