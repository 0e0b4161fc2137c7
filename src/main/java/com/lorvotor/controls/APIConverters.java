package com.lorvotor.controls;

import com.lorvotor.graphics.GradientStop;
import com.lorvotor.graphics.LinearGradientBrush;
import com.lorvotor.graphics.RadialGradientBrush;
import com.lorvotor.graphics.SolidColorBrush;

/**
 * Converts between the public graphics types and the chart's own. A public brush is copied, so
 * changing it later does not change what the chart was given.
 */
class APIConverters
{
	/** The chart brush with the public brush's colour (a gradient's first stop), or null. */
	public static Brush convertBrush(com.lorvotor.graphics.Brush brush)
	{
		if (brush == null)
		{
			return null;
		}
		int color = 0;
		if (brush instanceof SolidColorBrush)
		{
			color = ((SolidColorBrush)brush).getColor();
		}
		else
		{
			java.util.List<GradientStop> stops = brush instanceof LinearGradientBrush ? ((LinearGradientBrush)brush).getGradientStops()
				: brush instanceof RadialGradientBrush ? ((RadialGradientBrush)brush).getGradientStops() : null;
			if (stops != null && !stops.isEmpty())
			{
				color = stops.get(0).getColor();
			}
		}
		return Brush.fromAndroidColor(color);
	}

	/** The chart style with the public style's brushes, thickness and opacity, or null. */
	public static Style convertStyle(com.lorvotor.graphics.Style style)
	{
		if (style == null)
		{
			return null;
		}
		Style ret = new Style();
		ret.setFill(convertBrush(style.getFill()));
		ret.setStroke(convertBrush(style.getStroke()));
		ret.setStrokeThickness(style.getStrokeThickness());
		ret.setOpacity(style.getOpacity());
		return ret;
	}

	/** The public style of a chart style, or null; unset thickness and opacity become 1. */
	public static com.lorvotor.graphics.Style convertStyle(Style style)
	{
		if (style == null)
		{
			return null;
		}
		com.lorvotor.graphics.Style ret = new com.lorvotor.graphics.Style();
		ret.setFill(convertBrush(style.getFill()));
		ret.setStroke(convertBrush(style.getStroke()));
		ret.setStrokeThickness(Double.isNaN(style.getStrokeThickness()) ? 1 : style.getStrokeThickness());
		ret.setOpacity(Double.isNaN(style.getOpacity()) ? 1 : style.getOpacity());
		return ret;
	}

	/** A public solid brush of the chart brush's colour, or null. */
	public static com.lorvotor.graphics.Brush convertBrush(Brush brush)
	{
		if (brush == null)
		{
			return null;
		}
		return new SolidColorBrush(brush.toAndroidColor());
	}
}
