/*
 * A geometry made of figures; addTo appends each figure, in list order, to one Android Path, each
 * as its own contour.
 */
package com.lorvotor.controls;

class PathGeometry extends Geometry
{
	private PathFigureCollection _figures = new PathFigureCollection();
	public PathFigureCollection setFigures(PathFigureCollection value)
	{
		_figures = value;
		return value;
	}
	public PathFigureCollection getFigures()
	{
		return _figures;
	}
	public void addTo(android.graphics.Path path)
	{
		for (int i = 0; i < _figures.getCount(); i++)
		{
			_figures.inner[i].addTo(path);
		}
	}
}
