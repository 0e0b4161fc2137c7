/*
 * A list of points, built with Point's type information.
 */
package com.lorvotor.controls;

class PointCollection extends List__1<Point>
{
	public PointCollection()
	{
		super(new TypeInfo(Point.class));
	}
}
