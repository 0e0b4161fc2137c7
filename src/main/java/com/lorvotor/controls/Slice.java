package com.lorvotor.controls;

/**
 * One pie slice: the data item(s) it stands for, its angles in degrees (start to end, following
 * the sweep, so end may be smaller than start), its place and look. Its view holds the path.
 */
class Slice extends ContentControl
{
	private SliceView _view;

	public Slice()
	{
		_view = new SliceView(this);
		_view.onInit();
	}

	public SliceView getView()
	{
		return _view;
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

	private double _value;
	public double setValue(double value)
	{
		_value = value;
		return value;
	}
	public double getValue()
	{
		return _value;
	}

	private boolean _isOthersSlice;
	public boolean setIsOthersSlice(boolean value)
	{
		_isOthersSlice = value;
		return value;
	}
	public boolean getIsOthersSlice()
	{
		return _isOthersSlice;
	}

	private double _startAngle;
	public double setStartAngle(double value)
	{
		_startAngle = value;
		return value;
	}
	public double getStartAngle()
	{
		return _startAngle;
	}

	private double _endAngle;
	public double setEndAngle(double value)
	{
		_endAngle = value;
		return value;
	}
	public double getEndAngle()
	{
		return _endAngle;
	}

	public double getMidAngle()
	{
		return (_startAngle + _endAngle) / 2;
	}

	private Point _origin = new Point(0, 0);
	public Point setOrigin(Point value)
	{
		_origin = value;
		return value;
	}
	public Point getOrigin()
	{
		return _origin;
	}

	private double _radius;
	public double setRadius(double value)
	{
		_radius = value;
		return value;
	}
	public double getRadius()
	{
		return _radius;
	}

	private double _innerRadius;
	public double setInnerRadius(double value)
	{
		_innerRadius = value;
		return value;
	}
	public double getInnerRadius()
	{
		return _innerRadius;
	}

	/** How far an exploded slice moves out, in pixels. */
	private double _explodedOffset;
	public double setExplodedOffset(double value)
	{
		_explodedOffset = value;
		return value;
	}
	public double getExplodedOffset()
	{
		return _explodedOffset;
	}

	private boolean _isExploded;
	public boolean setIsExploded(boolean value)
	{
		_isExploded = value;
		return value;
	}
	public boolean getIsExploded()
	{
		return _isExploded;
	}

	private boolean _isSelected;
	public boolean setIsSelected(boolean value)
	{
		_isSelected = value;
		return value;
	}
	public boolean getIsSelected()
	{
		return _isSelected;
	}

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

	private double _outlineThickness = 1;
	public double setOutlineThickness(double value)
	{
		_outlineThickness = value;
		return value;
	}
	public double getOutlineThickness()
	{
		return _outlineThickness;
	}

	private String _label;
	public String setLabel(String value)
	{
		_label = value;
		return value;
	}
	public String getLabel()
	{
		return _label;
	}

	/** The shift of an exploded slice, along its middle angle; (0, 0) when not exploded. */
	public Point getOffset()
	{
		if (!_isExploded)
		{
			return new Point(0, 0);
		}
		return GeometryUtil.findRadialPoint(new Point(0, 0), getMidAngle(), _explodedOffset);
	}

	/**
	 * Builds the ring sector into the view's path: inner corner A, out to B, along the outer edge
	 * to C, in to D and back along the inner edge. The arcs are short line steps.
	 */
	public void createShape()
	{
		Path path = _view.getSlicePath();
		Rect unit = new Rect(0, 0, 1, 1);
		double a0 = Math.min(_startAngle, _endAngle) * Math.PI / 180;
		double a1 = Math.max(_startAngle, _endAngle) * Math.PI / 180;
		SliceCoords coords = SliceCoords.getSliceCoords(unit, unit, a0, a1, _innerRadius, _radius, _origin);

		PathFigure figure = new PathFigure();
		figure.setStartPoint(coords.getA());
		figure.setIsClosed(true);
		figure.getSegments().add(new LineSegment(coords.getB()));
		PolyLineSegment outer = new PolyLineSegment();
		addArc(outer.getPoints(), a0, a1, coords.getOuterSize().getWidth());
		outer.getPoints().add(coords.getC());
		figure.getSegments().add(outer);
		figure.getSegments().add(new LineSegment(coords.getD()));
		if (_innerRadius > 0)
		{
			PolyLineSegment inner = new PolyLineSegment();
			addArc(inner.getPoints(), a1, a0, coords.getInnerSize().getWidth());
			inner.getPoints().add(coords.getA());
			figure.getSegments().add(inner);
		}
		PathGeometry geometry = new PathGeometry();
		geometry.getFigures().add(figure);
		path.setData(geometry);
		path.setFill(_fill);
		path.setStroke(_outline);
		path.setStrokeThickness(_outlineThickness);

		if (_isExploded)
		{
			Point offset = getOffset();
			_view.positionSlice(offset.getX(), offset.getY());
		}
		else
		{
			_view.resetSlicePosition();
		}
	}

	/** Points strictly between the two angles (radians), at most two degrees apart. */
	private void addArc(PointCollection points, double from, double to, double radius)
	{
		int steps = (int)Math.ceil(Math.abs(to - from) / (Math.PI / 90));
		for (int i = 1; i < steps; i++)
		{
			double a = from + (to - from) * i / steps;
			points.add(new Point(_origin.getX() + Math.cos(a) * radius, _origin.getY() + Math.sin(a) * radius));
		}
	}

	/**
	 * Whether the point (pixels) falls on this slice where it is drawn: between the two radii and
	 * within the angles, after taking off an explosion's shift.
	 */
	public boolean contains(Point p)
	{
		Point offset = getOffset();
		double dx = p.getX() - offset.getX() - _origin.getX();
		double dy = p.getY() - offset.getY() - _origin.getY();
		double distance = Math.sqrt(dx * dx + dy * dy);
		if (distance > _radius || distance < _innerRadius)
		{
			return false;
		}
		double low = Math.min(_startAngle, _endAngle);
		double angle = Math.atan2(dy, dx) * 180 / Math.PI;
		double fromLow = GeometryUtil.simplifyAngle(angle - low);
		return fromLow <= Math.abs(_endAngle - _startAngle);
	}
}
