/*
 * One outline: a start point and a list of segments, replayed into an Android Path and optionally
 * closed back to the start.
 */
package com.lorvotor.controls;

class PathFigure
{
	private Point _startPoint = new Point(0, 0);
	private boolean _isClosed;
	private boolean _isFilled = true;
	private PathSegmentCollection _segments = new PathSegmentCollection();
	public Point setStartPoint(Point value)
	{
		_startPoint = value;
		return value;
	}
	public Point getStartPoint()
	{
		return _startPoint;
	}
	public boolean setIsClosed(boolean value)
	{
		_isClosed = value;
		return value;
	}
	public boolean getIsClosed()
	{
		return _isClosed;
	}
	public boolean setIsFilled(boolean value)
	{
		_isFilled = value;
		return value;
	}
	public boolean getIsFilled()
	{
		return _isFilled;
	}
	public PathSegmentCollection getSegments()
	{
		return _segments;
	}
	public void addTo(android.graphics.Path path)
	{
		// moveTo begins a new contour, so each figure stays apart from earlier ones in the same
		// Path; coordinates are narrowed to float.
		path.moveTo((float)_startPoint.getX(), (float)_startPoint.getY());
		for (int i = 0; i < _segments.getCount(); i++)
		{
			_segments.inner[i].addTo(path);
		}
		if (_isClosed)
		{
			// close joins the last segment's end back to the start point.
			path.close();
		}
	}
}
