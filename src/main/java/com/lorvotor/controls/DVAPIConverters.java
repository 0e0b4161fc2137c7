package com.lorvotor.controls;

import com.lorvotor.graphics.BrushPalette;

/**
 * Converts the public collections of the chart views, brush by brush through the installed
 * ChartExternalConversions (APIConverters when none is installed). Null stays null.
 */
class DVAPIConverters
{
	private static ChartExternalConversions conversions()
	{
		ChartExternalConversions c = ChartExternalConversions.getImplementation();
		return c != null ? c : new DefaultChartExternalConversions();
	}

	public static BrushCollection convertBrushCollection(BrushPalette palette)
	{
		if (palette == null)
		{
			return null;
		}
		BrushCollection ret = new BrushCollection();
		ChartExternalConversions c = conversions();
		for (int i = 0; i < palette.size(); i++)
		{
			ret.add(c.toInternalBrush(palette.get(i)));
		}
		return ret;
	}

	public static BrushPalette convertBrushCollection(BrushCollection brushes)
	{
		if (brushes == null)
		{
			return null;
		}
		BrushPalette ret = new BrushPalette();
		ChartExternalConversions c = conversions();
		for (int i = 0; i < brushes.getCount(); i++)
		{
			ret.add(c.toExternalBrush(brushes.inner[i]));
		}
		return ret;
	}
}
