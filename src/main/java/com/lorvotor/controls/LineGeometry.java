/*
 * Line segment geometry between a start point and an end point, both at the origin unless given.
 */
package com.lorvotor.controls;

class LineGeometry extends Geometry
{
	private Point _startPoint = new Point(0, 0);
	private Point _endPoint = new Point(0, 0);
	public LineGeometry()
	{
	}
	public LineGeometry(Point startPoint, Point endPoint)
	{
		_startPoint = startPoint;
		_endPoint = endPoint;
	}
	public Point setStartPoint(Point value)
	{
		_startPoint = value;
		return value;
	}
	public Point getStartPoint()
	{
		return _startPoint;
	}
	public Point setEndPoint(Point value)
	{
		_endPoint = value;
		return value;
	}
	public Point getEndPoint()
	{
		return _endPoint;
	}
	/**
	 * Appends a move to the start and a line to the end to the Android path, narrowing coordinates
	 * to float and leaving the path open.
	 */
	public void addTo(android.graphics.Path path)
	{
		path.moveTo((float)_startPoint.getX(), (float)_startPoint.getY());
		path.lineTo((float)_endPoint.getX(), (float)_endPoint.getY());
	}
}
