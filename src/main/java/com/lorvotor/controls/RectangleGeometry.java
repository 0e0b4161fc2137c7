/*
 * Geometry of one rectangle, optionally with rounded corners, that adds itself to an android Path.
 */
package com.lorvotor.controls;

/** A rectangle outline, with rounded corners of radius x and y. */
class RectangleGeometry extends Geometry
{
	/**
	 * Starts empty, so a default instance adds nothing to a path.
	 */
	private Rect _rect = Rect.getEmpty();
	private double _radiusX;
	private double _radiusY;

	public RectangleGeometry()
	{
	}

	public RectangleGeometry(Rect rect, double radiusX, double radiusY)
	{
		_rect = rect;
		_radiusX = radiusX;
		_radiusY = radiusY;
	}

	public Rect getRect()
	{
		return _rect;
	}

	public void addTo(android.graphics.Path path)
	{
		// An empty rect, one with negative width as Rect.getEmpty gives, is skipped instead of
		// adding a shape with infinite edges.
		if (_rect.getIsEmpty())
		{
			return;
		}
		android.graphics.RectF r = new android.graphics.RectF((float)_rect._left, (float)_rect._top, (float)(_rect._left + _rect._width), (float)(_rect._top + _rect._height));
		// Either radius above zero gives rounded corners; the rectangle is wound clockwise in both
		// branches.
		if (_radiusX > 0 || _radiusY > 0)
		{
			path.addRoundRect(r, (float)_radiusX, (float)_radiusY, android.graphics.Path.Direction.CW);
		}
		else
		{
			path.addRect(r, android.graphics.Path.Direction.CW);
		}
	}
}
