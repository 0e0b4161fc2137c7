/*
 * Path segment that appends its points to an android Path as straight lines.
 */
package com.lorvotor.controls;

class PolyLineSegment extends PathSegment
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
	public void addTo(android.graphics.Path path)
	{
		// Each point draws a line from the path's current point, so the segment continues from
		// where the previous one ended; with no points the path is unchanged.
		for (int i = 0; i < _points.getCount(); i++)
		{
			// Reads the backing array directly; only the first getCount entries are used.
			path.lineTo((float)_points.inner[i].getX(), (float)_points.inner[i].getY());
		}
	}
}
