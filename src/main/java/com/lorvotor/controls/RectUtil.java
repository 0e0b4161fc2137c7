/*
 * Geometry helper that turns a rectangle about a point and returns the axis-aligned box around the
 * turned corners.
 */
package com.lorvotor.controls;

class RectUtil
{
	/** The bounding box of the rectangle turned by angle degrees about (x, y). */
	public static Rect rotateAboutPoint(Rect rect, double angle, double x, double y)
	{
		double rad = Math.toRadians(angle);
		double cos = Math.cos(rad);
		double sin = Math.sin(rad);
		// Corners in the order top-left, top-right, bottom-right, bottom-left; right and bottom
		// are recomputed from width and height rather than read from their fields.
		double[] xs = { rect._left, rect._left + rect._width, rect._left + rect._width, rect._left };
		double[] ys = { rect._top, rect._top, rect._top + rect._height, rect._top + rect._height };
		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 4; i++)
		{
			double dx = xs[i] - x;
			double dy = ys[i] - y;
			// Rotates the offset from the pivot; with y growing downward, a positive angle turns
			// clockwise on screen, e.g. corner (1,0) about (0,0) by 90 gives (0,1).
			double rx = x + dx * cos - dy * sin;
			double ry = y + dx * sin + dy * cos;
			minX = Math.min(minX, rx);
			minY = Math.min(minY, ry);
			maxX = Math.max(maxX, rx);
			maxY = Math.max(maxY, ry);
		}
		return new Rect(minX, minY, maxX - minX, maxY - minY);
	}
}
