/*
 * Typed list of the figures a PathGeometry draws in order.
 */
package com.lorvotor.controls;

class PathFigureCollection extends List__1<PathFigure>
{
	public PathFigureCollection()
	{
		super(new TypeInfo(PathFigure.class));
	}
}
