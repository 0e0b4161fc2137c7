/*
 * Flattens a Path's geometry into point lists for export: groups are walked recursively, each path
 * figure becomes its start point followed by its line and polyline points, and a line geometry
 * becomes its two ends. Other geometry kinds add nothing, so the figures list holds one point list
 * per figure found.
 */
package com.lorvotor.controls;

/** An exported path: its look and the points of its figures. */
class PathVisualData extends PrimitiveVisualData
{
	private List__1<PointCollection> _figures = new List__1<PointCollection>(new TypeInfo(PointCollection.class));

	public PathVisualData()
	{
	}

	public PathVisualData(String name, Path path)
	{
		super(name);
		setAppearance(PrimitiveAppearanceData.fromShape(path));
		// If the path has no data, addFigures receives null and adds nothing, since instanceof is
		// false for null.
		addFigures(path.getData());
	}

	/**
	 * Figures are appended depth first, so a group's children keep their own order in the export.
	 */
	private void addFigures(Geometry g)
	{
		if (g instanceof GeometryGroup)
		{
			GeometryCollection children = ((GeometryGroup)g).getChildren();
			for (int i = 0; i < children.getCount(); i++)
			{
				addFigures(children.inner[i]);
			}
		}
		else if (g instanceof PathGeometry)
		{
			PathFigureCollection figures = ((PathGeometry)g).getFigures();
			for (int i = 0; i < figures.getCount(); i++)
			{
				PathFigure f = figures.inner[i];
				PointCollection points = new PointCollection();
				points.add(f.getStartPoint());
				for (int j = 0; j < f.getSegments().getCount(); j++)
				{
					PathSegment s = f.getSegments().inner[j];
					// Any other segment kind adds no points, though the figure itself is still
					// kept.
					if (s instanceof LineSegment)
					{
						points.add(((LineSegment)s).getPoint());
					}
					else if (s instanceof PolyLineSegment)
					{
						PointCollection pts = ((PolyLineSegment)s).getPoints();
						for (int k = 0; k < pts.getCount(); k++)
						{
							points.add(pts.inner[k]);
						}
					}
				}
				_figures.add(points);
			}
		}
		else if (g instanceof LineGeometry)
		{
			PointCollection points = new PointCollection();
			points.add(((LineGeometry)g).getStartPoint());
			points.add(((LineGeometry)g).getEndPoint());
			_figures.add(points);
		}
	}

	public List__1<PointCollection> getFigures()
	{
		return _figures;
	}
}
