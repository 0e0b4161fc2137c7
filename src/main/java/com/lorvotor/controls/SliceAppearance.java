/*
 * Holds the look of one funnel slice in one frame and blends two such looks into a third. Callers
 * set the four corners and, for curved edges, both sampled curve lists, then call initPoints to
 * build the outline polygon into the points collection. The static interpolate mixes a min and a
 * max appearance: corners, offset, label position, polygon points, opacity, thickness and colours
 * are weighted, and everything else is copied from max. Passing the previous result back in as
 * interpolated lets one instance be reused step after step as p changes.
 */
package com.lorvotor.controls;

/**
 * How one funnel slice looks in a frame: its corners (relative to offset), optional curved edges,
 * the outline polygon built from them, brushes, style, inner label and what the view drew.
 */
class SliceAppearance
{
	private Brush _fill;
	public Brush setFill(Brush value)
	{
		_fill = value;
		return value;
	}
	public Brush getFill()
	{
		return _fill;
	}

	private Brush _outline;
	public Brush setOutline(Brush value)
	{
		_outline = value;
		return value;
	}
	public Brush getOutline()
	{
		return _outline;
	}

	private Style _style;
	public Style setStyle(Style value)
	{
		_style = value;
		return value;
	}
	public Style getStyle()
	{
		return _style;
	}

	/**
	 * Corners default to (0, 0), so initPoints on a fresh instance yields four identical points.
	 */
	private Point _upperLeft = new Point(0, 0);
	public Point setUpperLeft(Point value)
	{
		_upperLeft = value;
		return value;
	}
	public Point getUpperLeft()
	{
		return _upperLeft;
	}

	private Point _upperRight = new Point(0, 0);
	public Point setUpperRight(Point value)
	{
		_upperRight = value;
		return value;
	}
	public Point getUpperRight()
	{
		return _upperRight;
	}

	private Point _lowerLeft = new Point(0, 0);
	public Point setLowerLeft(Point value)
	{
		_lowerLeft = value;
		return value;
	}
	public Point getLowerLeft()
	{
		return _lowerLeft;
	}

	private Point _lowerRight = new Point(0, 0);
	public Point setLowerRight(Point value)
	{
		_lowerRight = value;
		return value;
	}
	public Point getLowerRight()
	{
		return _lowerRight;
	}

	/**
	 * Left curve samples; used only when this and the right list are both non-null and non-empty,
	 * otherwise the corners are used.
	 */
	private PointList _bezierPoints;
	public PointList setBezierPoints(PointList value)
	{
		_bezierPoints = value;
		return value;
	}
	public PointList getBezierPoints()
	{
		return _bezierPoints;
	}

	private PointList _rightBezierPoints;
	public PointList setRightBezierPoints(PointList value)
	{
		_rightBezierPoints = value;
		return value;
	}
	public PointList getRightBezierPoints()
	{
		return _rightBezierPoints;
	}

	/**
	 * Starts empty rather than null; initPoints swaps in a new collection instead of filling this
	 * one, so a holder of the old collection keeps the old points.
	 */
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

	private boolean _hasInnerLabel;
	public boolean setHasInnerLabel(boolean value)
	{
		_hasInnerLabel = value;
		return value;
	}
	public boolean getHasInnerLabel()
	{
		return _hasInnerLabel;
	}

	private Point _innerLabelPosition = new Point(0, 0);
	public Point setInnerLabelPosition(Point value)
	{
		_innerLabelPosition = value;
		return value;
	}
	public Point getInnerLabelPosition()
	{
		return _innerLabelPosition;
	}

	private Object _innerLabel;
	public Object setInnerLabel(Object value)
	{
		_innerLabel = value;
		return value;
	}
	public Object getInnerLabel()
	{
		return _innerLabel;
	}

	private Point _offset = new Point(0, 0);
	public Point setOffset(Point value)
	{
		_offset = value;
		return value;
	}
	public Point getOffset()
	{
		return _offset;
	}

	private Object _item;
	public Object setItem(Object value)
	{
		_item = value;
		return value;
	}
	public Object getItem()
	{
		return _item;
	}

	private int _index;
	public int setIndex(int value)
	{
		_index = value;
		return value;
	}
	public int getIndex()
	{
		return _index;
	}

	private double _opacity = 1;
	public double setOpacity(double value)
	{
		_opacity = value;
		return value;
	}
	public double getOpacity()
	{
		return _opacity;
	}

	private double _outlineThickness;
	public double setOutlineThickness(double value)
	{
		_outlineThickness = value;
		return value;
	}
	public double getOutlineThickness()
	{
		return _outlineThickness;
	}

	private Rect _innerLabelBounds;
	public Rect setInnerLabelBounds(Rect value)
	{
		_innerLabelBounds = value;
		return value;
	}
	public Rect getInnerLabelBounds()
	{
		return _innerLabelBounds;
	}

	private Rect _outerLabelBounds;
	public Rect setOuterLabelBounds(Rect value)
	{
		_outerLabelBounds = value;
		return value;
	}
	public Rect getOuterLabelBounds()
	{
		return _outerLabelBounds;
	}

	/**
	 * Starts visible, and interpolate copies this from max, so a blend shows as soon as its target
	 * does.
	 */
	private Visibility _visibility = Visibility.VISIBLE;
	public Visibility setVisibility(Visibility value)
	{
		_visibility = value;
		return value;
	}
	public Visibility getVisibility()
	{
		return _visibility;
	}

	private Brush _innerLabelBrush;
	public Brush setInnerLabelBrush(Brush value)
	{
		_innerLabelBrush = value;
		return value;
	}
	public Brush getInnerLabelBrush()
	{
		return _innerLabelBrush;
	}

	private Brush _outerLabelBrush;
	public Brush setOuterLabelBrush(Brush value)
	{
		_outerLabelBrush = value;
		return value;
	}
	public Brush getOuterLabelBrush()
	{
		return _outerLabelBrush;
	}

	/**
	 * Builds the outline polygon: down the left edge and back up the right one. With curved edges
	 * these are the sampled curve points, otherwise the four corners.
	 */
	public void initPoints()
	{
		PointCollection points = new PointCollection();
		// One curve list missing or empty drops the whole outline back to the four corners.
		if (_bezierPoints != null && _rightBezierPoints != null && _bezierPoints.getCount() > 0 && _rightBezierPoints.getCount() > 0)
		{
			for (int i = 0; i < _bezierPoints.getCount(); i++)
			{
				// Reads the backing array directly, bounded by getCount rather than the array's
				// length.
				points.add(_bezierPoints.inner[i]);
			}
			// The right list is appended in stored order, so it must already run bottom to top for
			// the outline to go back up the right edge.
			for (int i = 0; i < _rightBezierPoints.getCount(); i++)
			{
				points.add(_rightBezierPoints.inner[i]);
			}
		}
		else
		{
			// Upper-left, lower-left, lower-right, upper-right walks round the quadrilateral
			// without crossing edges.
			points.add(_upperLeft);
			points.add(_lowerLeft);
			points.add(_lowerRight);
			points.add(_upperRight);
		}
		_points = points;
	}

	/**
	 * Blends min toward max (max weighted by p, min by q = 1 - p) into interpolated, which is
	 * reused when given. Positions, points, opacity, thickness and colours blend; labels, item,
	 * index, style and flags come from max.
	 */
	public static SliceAppearance interpolate(SliceAppearance interpolated, SliceAppearance min, SliceAppearance max, double p, double q)
	{
		if (interpolated == null)
		{
			interpolated = new SliceAppearance();
		}
		// Each point blends as min times q plus max times p; with p = 0.25 and q = 0.75, an x
		// going from 0 to 100 gives 25.
		interpolated.setUpperLeft(blend(min.getUpperLeft(), max.getUpperLeft(), p, q));
		interpolated.setUpperRight(blend(min.getUpperRight(), max.getUpperRight(), p, q));
		interpolated.setLowerLeft(blend(min.getLowerLeft(), max.getLowerLeft(), p, q));
		interpolated.setLowerRight(blend(min.getLowerRight(), max.getLowerRight(), p, q));
		interpolated.setOffset(blend(min.getOffset(), max.getOffset(), p, q));
		interpolated.setInnerLabelPosition(blend(min.getInnerLabelPosition(), max.getInnerLabelPosition(), p, q));
		PointCollection points = interpolated.getPoints();
		// Reusing interpolated's collection would overwrite an input when it is null or is min's
		// or max's own list, so a new collection is used then.
		if (points == null || points == max.getPoints() || points == min.getPoints())
		{
			points = new PointCollection();
		}
		// A null max list becomes an empty one, while min's list is passed as it is; only p is
		// handed on, not q.
		InterpolationUtil.interpolatePoints(points, p, min.getPoints(), max.getPoints() != null ? max.getPoints() : new PointCollection());
		interpolated.setPoints(points);
		// Curves come from max unblended, so initPoints on the result would rebuild from max's
		// curves when both are present, dropping the blended polygon.
		interpolated.setBezierPoints(max.getBezierPoints());
		interpolated.setRightBezierPoints(max.getRightBezierPoints());
		// With p + q = 1 the result lies between the two ends; p = 1, q = 0 gives max's value.
		interpolated.setOpacity(min.getOpacity() * q + max.getOpacity() * p);
		interpolated.setOutlineThickness(min.getOutlineThickness() * q + max.getOutlineThickness() * p);
		interpolated.setFill(blend(min.getFill(), max.getFill(), p, q));
		interpolated.setOutline(blend(min.getOutline(), max.getOutline(), p, q));
		// From here on every value is copied from max, so these switch at once rather than fading.
		interpolated.setInnerLabelBrush(max.getInnerLabelBrush());
		interpolated.setOuterLabelBrush(max.getOuterLabelBrush());
		interpolated.setStyle(max.getStyle());
		interpolated.setHasInnerLabel(max.getHasInnerLabel());
		interpolated.setInnerLabel(max.getInnerLabel());
		interpolated.setItem(max.getItem());
		interpolated.setIndex(max.getIndex());
		interpolated.setVisibility(max.getVisibility());
		interpolated.setInnerLabelBounds(max.getInnerLabelBounds());
		interpolated.setOuterLabelBounds(max.getOuterLabelBounds());
		return interpolated;
	}

	private static Point blend(Point min, Point max, double p, double q)
	{
		// With either point missing, max itself is returned, possibly null, and shared rather than
		// copied.
		if (min == null || max == null)
		{
			return max;
		}
		return new Point(min.getX() * q + max.getX() * p, min.getY() * q + max.getY() * p);
	}

	/** Channel by channel; without a min colour the max brush is used as it is. */
	private static Brush blend(Brush min, Brush max, double p, double q)
	{
		// Any missing brush or colour returns max unchanged, even a null max, with no blending.
		if (min == null || max == null || min.getColor() == null || max.getColor() == null)
		{
			return max;
		}
		// Packing both colours into ints lets each 8-bit channel be picked out with a shift and a
		// mask.
		int a = min.toAndroidColor();
		int b = max.toAndroidColor();
		int ret = 0;
		for (int shift = 0; shift < 32; shift += 8)
		{
			// For a channel at 200 in min and 100 in max, with p = 0.25 and q = 0.75: 150 + 25 =
			// 175.
			int c = (int)Math.round(((a >>> shift) & 0xff) * q + ((b >>> shift) & 0xff) * p);
			// Clamping to 0..255 stops a p or q outside 0..1 from spilling bits into the next
			// channel.
			ret |= (Math.max(0, Math.min(255, c)) << shift);
		}
		return Brush.fromAndroidColor(ret);
	}
}
