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

	/** A public solid brush of the chart brush's colour, or null. */
	public static com.lorvotor.graphics.Brush convertBrush(Brush brush)
	{
		if (brush == null)
		{
			return null;
		}
		return new SolidColorBrush(brush.toAndroidColor());
	}

	/** A chart style with the public style's fill, stroke, thickness and opacity, or null. */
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

	public static com.lorvotor.graphics.Style convertStyle(Style style)
	{
		if (style == null)
		{
			return null;
		}
		com.lorvotor.graphics.Style ret = new com.lorvotor.graphics.Style();
		ret.setFill(convertBrush(style.getFill()));
		ret.setStroke(convertBrush(style.getStroke()));
		ret.setStrokeThickness(style.getStrokeThickness());
		ret.setOpacity(style.getOpacity());
		return ret;
	}

	public static com.lorvotor.graphics.Rect convertRect(Rect rect)
	{
		if (rect == null)
		{
			return null;
		}
		return new com.lorvotor.graphics.Rect(rect._left, rect._top, rect._width, rect._height);
	}
}
