package com.lorvotor.controls;

/**
 * Turns frame buckets ({x, y low, y high} in pixels) into path geometry: a polyline through the
 * lows (line 0), one through the highs (line 1), an outline for each (polygon 0 and 1) that the
 * caller closes through terminatePolygon. Unknown (NaN) buckets break the figures unless told to
 * interpolate across them.
 */
class CategoryLineRasterizer
{
	private PointCollection _flattenedLinePoints = new PointCollection();
	private boolean _isSortingAxis;

	public PointCollection getFlattenedLinePoints()
	{
		return _flattenedLinePoints;
	}

	public boolean setIsSortingAxis(boolean value)
	{
		_isSortingAxis = value;
		return value;
	}

	public boolean getIsSortingAxis()
	{
		return _isSortingAxis;
	}

	private static PathGeometry geometryOf(Path path)
	{
		PathGeometry g = new PathGeometry();
		if (path != null)
		{
			path.setData(g);
		}
		return g;
	}

	private static void addFigure(PathGeometry g, PointCollection points, boolean closed)
	{
		if (points.getCount() == 0)
		{
			return;
		}
		PathFigure figure = new PathFigure();
		figure.setStartPoint(points.inner[0]);
		figure.setIsClosed(closed);
		PolyLineSegment seg = new PolyLineSegment();
		for (int i = 1; i < points.getCount(); i++)
		{
			seg.getPoints().add(points.inner[i]);
		}
		figure.getSegments().add(seg);
		g.getFigures().add(figure);
	}

	/**
	 * Builds the four paths from the first count buckets. For each unbroken run the callback
	 * receives (polygon 0, polyline 0, polygon 1, polyline 1, whether it is the last run) and may
	 * add points to close the polygons before they are used.
	 */
	public void rasterizePolygonPaths(Path polygon0, Path polyline0, Path polygon1, Path polyline1, int count, List__1<float[]> buckets, boolean useX0AsX1, int bucketSize, double resolution, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> terminatePolygon, UnknownValuePlotting unknownValuePlotting)
	{
		PathGeometry gPolygon0 = geometryOf(polygon0);
		PathGeometry gPolyline0 = geometryOf(polyline0);
		PathGeometry gPolygon1 = geometryOf(polygon1);
		PathGeometry gPolyline1 = geometryOf(polyline1);
		_flattenedLinePoints = new PointCollection();
		boolean interpolate = unknownValuePlotting == UnknownValuePlotting.LINEARINTERPOLATE;
		int n = Math.min(count, buckets.getCount());
		PointCollection line0 = new PointCollection();
		PointCollection line1 = new PointCollection();
		for (int i = 0; i <= n; i++)
		{
			float[] b = i < n ? buckets.inner[i] : null;
			boolean unknown = b == null || Float.isNaN(b[1]) || Float.isNaN(b[0]);
			if (!unknown)
			{
				line0.add(new Point(b[0], b[1]));
				line1.add(new Point(useX0AsX1 || b.length < 4 ? b[0] : b[3], Float.isNaN(b[2]) ? b[1] : b[2]));
				continue;
			}
			if (interpolate && b != null)
			{
				continue;
			}
			if (line0.getCount() > 0)
			{
				PointCollection poly0 = new PointCollection();
				PointCollection poly1 = new PointCollection();
				for (int j = 0; j < line0.getCount(); j++)
				{
					poly0.add(line0.inner[j]);
					poly1.add(line0.inner[j]);
					_flattenedLinePoints.add(line0.inner[j]);
				}
				for (int j = line1.getCount() - 1; j >= 0; j--)
				{
					poly1.add(line1.inner[j]);
				}
				if (terminatePolygon != null)
				{
					terminatePolygon.invoke(poly0, line0, poly1, line1, Boolean.valueOf(b == null));
				}
				addFigure(gPolyline0, line0, false);
				addFigure(gPolygon0, poly0, true);
				addFigure(gPolyline1, line1, false);
				addFigure(gPolygon1, poly1, true);
				line0 = new PointCollection();
				line1 = new PointCollection();
			}
		}
	}
}
