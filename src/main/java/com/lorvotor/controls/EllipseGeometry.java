/*
 * Ellipse given by a center and two radii, added to an android Path as an axis-aligned oval.
 */
package com.lorvotor.controls;

class EllipseGeometry extends Geometry
{
	private Point _center = new Point(0, 0);
	private double _radiusX;
	private double _radiusY;
	public Point setCenter(Point value)
	{
		_center = value;
		return value;
	}
	public Point getCenter()
	{
		return _center;
	}
	public double setRadiusX(double value)
	{
		_radiusX = value;
		return value;
	}
	public double getRadiusX()
	{
		return _radiusX;
	}
	public double setRadiusY(double value)
	{
		_radiusY = value;
		return value;
	}
	public double getRadiusY()
	{
		return _radiusY;
	}
	public void addTo(android.graphics.Path path)
	{
		// The bounding box runs from center minus radius to center plus radius on each axis;
		// center (10, 5) with radii 4 and 2 gives left 6, top 3, right 14, bottom 7.
		path.addOval(new android.graphics.RectF((float)(_center.getX() - _radiusX), (float)(_center.getY() - _radiusY),
			(float)(_center.getX() + _radiusX), (float)(_center.getY() + _radiusY)), android.graphics.Path.Direction.CW);
	}
}
