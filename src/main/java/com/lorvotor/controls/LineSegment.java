/*
 * A path segment with one end point, (0, 0) unless set, that addTo extends an Android Path to with
 * a straight line.
 */
package com.lorvotor.controls;

class LineSegment extends PathSegment
{
	private Point _point = new Point(0, 0);
	public LineSegment()
	{
	}
	public LineSegment(Point point)
	{
		_point = point;
	}
	public Point setPoint(Point value)
	{
		_point = value;
		return value;
	}
	public Point getPoint()
	{
		return _point;
	}
	public void addTo(android.graphics.Path path)
	{
		path.lineTo((float)_point.getX(), (float)_point.getY());
	}
}
