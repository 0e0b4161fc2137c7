package com.lorvotor.controls;

/** A closed shape through its points. */
class Polygon extends Shape
{
	private PointCollection _points = new PointCollection();
	public PointCollection setPoints(PointCollection value)
	{
		_points = value;
		return value;
	}
	public PointCollection getPoints()
	{
		return _points;
	}
}
