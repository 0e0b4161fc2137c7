/*
 * Filled by the pie view's export and turned into text by serialize, which writes the pie's own
 * fields and then each slice's serialize inside a slices array in list order. The holders do no
 * checking, but serialize reads the pie's center and each slice's offset and shape without null
 * checks, so those must be set first; a slice's label and bounds may stay null.
 */
package com.lorvotor.controls;

/**
 * What a pie drew, in pixels: its size, centre and radii, and per slice the angles (degrees), the
 * state, the exploded shift, the outline, the label with its box and the leader line.
 */
class PieChartVisualData
{
	static class SliceVisualData
	{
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
		private Point _offset;
		public Point setOffset(Point value)
		{
			_offset = value;
			return value;
		}
		public Point getOffset()
		{
			return _offset;
		}
		private PathVisualData _shape;
		public PathVisualData setShape(PathVisualData value)
		{
			_shape = value;
			return value;
		}
		public PathVisualData getShape()
		{
			return _shape;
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
		private Rect _labelBounds;
		public Rect setLabelBounds(Rect value)
		{
			_labelBounds = value;
			return value;
		}
		public Rect getLabelBounds()
		{
			return _labelBounds;
		}
		private PathVisualData _leaderLine;
		public PathVisualData setLeaderLine(PathVisualData value)
		{
			_leaderLine = value;
			return value;
		}
		public PathVisualData getLeaderLine()
		{
			return _leaderLine;
		}

		public String serialize()
		{
			StringBuilder sb = new StringBuilder();
			// The output uses object-literal style with unquoted keys.
			sb.append("{ index: ").append(_index).append(", startAngle: ").append(_startAngle).append(", endAngle: ").append(_endAngle);
			sb.append(", isSelected: ").append(_isSelected).append(", isExploded: ").append(_isExploded).append(", isOthersSlice: ").append(_isOthersSlice);
			sb.append(", offset: { x: ").append(_offset.getX()).append(", y: ").append(_offset.getY()).append(" }");
			// Only the shape's appearance is written, not its id.
			sb.append(", appearance: ").append(_shape.getAppearance().serialize());
			// Backslashes are escaped before quotes, so a quote's added backslash is not doubled:
			// it's becomes 'it\'s'.
			sb.append(", label: ").append(_label == null ? "null" : "'" + _label.replace("\\", "\\\\").replace("'", "\\'") + "'");
			// The bounds go through the shared serializer, and a null prints as null.
			sb.append(", labelBounds: ").append(_labelBounds == null ? "null" : VisualDataSerializer.serialize(_labelBounds));
			sb.append(" }");
			return sb.toString();
		}
	}

	private double _width;
	public double setWidth(double value)
	{
		_width = value;
		return value;
	}
	public double getWidth()
	{
		return _width;
	}
	private double _height;
	public double setHeight(double value)
	{
		_height = value;
		return value;
	}
	public double getHeight()
	{
		return _height;
	}
	private Point _center;
	public Point setCenter(Point value)
	{
		_center = value;
		return value;
	}
	public Point getCenter()
	{
		return _center;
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

	/**
	 * Created once and filled through getSlices, since there is no setter.
	 */
	private List__1<SliceVisualData> _slices = new List__1<SliceVisualData>(new TypeInfo(SliceVisualData.class));
	public List__1<SliceVisualData> getSlices()
	{
		return _slices;
	}

	public String serialize()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{ width: ").append(_width).append(", height: ").append(_height);
		sb.append(", center: { x: ").append(_center.getX()).append(", y: ").append(_center.getY()).append(" }");
		sb.append(", radius: ").append(_radius).append(", innerRadius: ").append(_innerRadius).append(", slices: [");
		for (int i = 0; i < _slices.getCount(); i++)
		{
			// The first slice follows a space and later ones a comma, giving [ a, b ], or [ ] when
			// the list is empty.
			sb.append(i == 0 ? " " : ", ").append(_slices.inner[i].serialize());
		}
		sb.append(" ] }");
		return sb.toString();
	}
}
