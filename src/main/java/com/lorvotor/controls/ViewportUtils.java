package com.lorvotor.controls;

/**
 * Maps between world units (the window) and pixels (the viewport): a world rectangle is stretched
 * onto the viewport rectangle, separately in x and y.
 */
class ViewportUtils
{
	public static double transformXToViewport(double x, Rect windowRect, Rect viewportRect)
	{
		return viewportRect._left + (x - windowRect._left) / windowRect._width * viewportRect._width;
	}

	public static double transformYToViewport(double y, Rect windowRect, Rect viewportRect)
	{
		return viewportRect._top + (y - windowRect._top) / windowRect._height * viewportRect._height;
	}

	public static double transformXToViewportLength(double length, Rect windowRect, Rect viewportRect)
	{
		return length / windowRect._width * viewportRect._width;
	}

	public static double transformYToViewportLength(double length, Rect windowRect, Rect viewportRect)
	{
		return length / windowRect._height * viewportRect._height;
	}

	public static double transformXFromViewportLength(double length, Rect windowRect, Rect viewportRect)
	{
		return length / viewportRect._width * windowRect._width;
	}
}
