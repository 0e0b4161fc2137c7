/*
 * Another list of points, built in the same way as PointCollection.
 */
package com.lorvotor.controls;

class PointList extends List__1<Point>
{
	public PointList()
	{
		super(new TypeInfo(Point.class));
	}
}
