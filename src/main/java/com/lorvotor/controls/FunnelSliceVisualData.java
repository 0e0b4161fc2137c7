package com.lorvotor.controls;

/**
 * Visual state for one funnel slice. The constructor supplies a non-null appearance and an empty
 * point collection. Labels, label appearances, positions, bounds and visibility start as null.
 */
class FunnelSliceVisualData 
{
	public FunnelSliceVisualData()
	{
		this.setAppearance(new PrimitiveAppearanceData());
		this.setSlicePoints(new PointCollection());
	}
	/** *
 *Gets or sets whether the slice is currently selected.
 */
private boolean _isSelected;
	public boolean setIsSelected(boolean value)
	{
		this._isSelected = value;
		return value;
	}

	public boolean getIsSelected()
	{
		return this._isSelected;
	}
	/** *
 *Gets or sets the collection index of the slice this visual data is for. This is the index of the data item within the data source.
 */
private int _index;
	public int setIndex(int value)
	{
		this._index = value;
		return value;
	}

	public int getIndex()
	{
		return this._index;
	}
	/** *
 *Gets or sets the label that will appear inside the slice.
 */
private String _innerLabel;
	public String setInnerLabel(String value)
	{
		this._innerLabel = value;
		return value;
	}

	public String getInnerLabel()
	{
		return this._innerLabel;
	}
	/** *
 *Gets or sets the label that will appear outside the slice.
 */
private String _outerLabel;
	public String setOuterLabel(String value)
	{
		this._outerLabel = value;
		return value;
	}

	public String getOuterLabel()
	{
		return this._outerLabel;
	}
	/** *
 *Gets or sets the slice colors.
 */
private PrimitiveAppearanceData _appearance;
	public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value)
	{
		this._appearance = value;
		return value;
	}

	public PrimitiveAppearanceData getAppearance()
	{
		return this._appearance;
	}
	/** *
 *Gets or sets the label visual.
 */
private LabelAppearanceData _innerLabelAppearance;
	public LabelAppearanceData setInnerLabelAppearance(LabelAppearanceData value)
	{
		this._innerLabelAppearance = value;
		return value;
	}

	public LabelAppearanceData getInnerLabelAppearance()
	{
		return this._innerLabelAppearance;
	}
	/** *
 *Gets or sets the label visual.
 */
private LabelAppearanceData _outerLabelAppearance;
	public LabelAppearanceData setOuterLabelAppearance(LabelAppearanceData value)
	{
		this._outerLabelAppearance = value;
		return value;
	}

	public LabelAppearanceData getOuterLabelAppearance()
	{
		return this._outerLabelAppearance;
	}
	/** *
 *Gets or sets the collection that defines the slice geometry.
 */
private PointCollection _slicePoints;
	public PointCollection setSlicePoints(PointCollection value)
	{
		this._slicePoints = value;
		return value;
	}

	public PointCollection getSlicePoints()
	{
		return this._slicePoints;
	}
	/** *
 *Gets or sets the position of the inner label.
 */
private Point _innerLabelPosition;
	public Point setInnerLabelPosition(Point value)
	{
		this._innerLabelPosition = value;
		return value;
	}

	public Point getInnerLabelPosition()
	{
		return this._innerLabelPosition;
	}
	/** *
 *Gets or sets the position of the outer label.
 */
private Point _outerLabelPosition;
	public Point setOuterLabelPosition(Point value)
	{
		this._outerLabelPosition = value;
		return value;
	}

	public Point getOuterLabelPosition()
	{
		return this._outerLabelPosition;
	}
	/** *
 *Gets or sets the 0-1 bounds of the outer label.
 */
private Rect _outerLabelBounds;
	public Rect setOuterLabelBounds(Rect value)
	{
		this._outerLabelBounds = value;
		return value;
	}

	public Rect getOuterLabelBounds()
	{
		return this._outerLabelBounds;
	}
	/** *
 *Gets or sets the 0-1 bounds of the inner label.
 */
private Rect _innerLabelBounds;
	public Rect setInnerLabelBounds(Rect value)
	{
		this._innerLabelBounds = value;
		return value;
	}

	public Rect getInnerLabelBounds()
	{
		return this._innerLabelBounds;
	}
	/** *
 *Gets or sets the slice visibility.
 */
private Visibility _visibility;
	public Visibility setVisibility(Visibility value)
	{
		this._visibility = value;
		return value;
	}

	public Visibility getVisibility()
	{
		return this._visibility;
	}
	/**
	 * Converts absolute coordinates into 0-1 fractions of the viewport. For example, with viewport
	 * left 100 and width 200, x = 150 becomes (150 - 100) / 200 = 0.25. A zero viewport width or
	 * height yields infinite or NaN values. Null label bounds are left as null. Slice points must
	 * be non-null here.
	 */
	public void scaleByViewport(Rect viewport)
	{
			//Scale outer label bounds to viewport.				
		if (this.getOuterLabelBounds() != null)
		{
			double l =(this.getOuterLabelBounds()._left - viewport._left)/viewport._width;
			double r =(this.getOuterLabelBounds()._right - viewport._left)/viewport._width;
			double t =(this.getOuterLabelBounds()._top - viewport._top)/viewport._height;
			double b =(this.getOuterLabelBounds()._bottom - viewport._top)/viewport._height;
			// The rect is rebuilt from the scaled edges, so its width and height are r - l and b -
			// t in the new units.
			this.setOuterLabelBounds(new Rect(l, t, r - l, b - t));
		}

			//Scale inner label bounds to viewport.				
		if (this.getInnerLabelBounds() != null)
		{
			double l =(this.getInnerLabelBounds()._left - viewport._left)/viewport._width;
			double r =(this.getInnerLabelBounds()._right - viewport._left)/viewport._width;
			double t =(this.getInnerLabelBounds()._top - viewport._top)/viewport._height;
			double b =(this.getInnerLabelBounds()._bottom - viewport._top)/viewport._height;
			this.setInnerLabelBounds(new Rect(l, t, r - l, b - t));
		}

			//Scale slice points to viewport.				
		PointCollection newCollection = new PointCollection();
		IEnumerator__1<Point> en = this.getSlicePoints().getEnumerator();
		while (en.moveNext())
		{
			Point point = en.getCurrent();
			double x =(point.getX() - viewport._left)/viewport._width;
			double y =(point.getY() - viewport._top)/viewport._height;
			newCollection.add(new Point(x, y));
		}
		// The points are replaced with a new collection rather than changed in place, so any
		// earlier reference to the old collection keeps the absolute coordinates.
		this.setSlicePoints(newCollection);
	}
	/**
	 * Writes an object-literal style text block. Null labels, appearances, point collections and
	 * bounds are left out entirely. Every written field ends with ", " except isSelected, which is
	 * always written last.
	 */
	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();
		sb.appendLine("{");
			//Serialize index.				
		sb.appendLine(StringHelper.add(StringHelper.add("index: ", this.getIndex()), ", "));

			//Serialize label.				
		if (StringHelper.areNotEqual(this.getInnerLabel(), null))
		{
			sb.appendLine(StringHelper.add(StringHelper.add("innerLabel: '", this.getInnerLabel().replace("\\", "\\\\").replace("'", "\\'")), "', "));
		}
		if (StringHelper.areNotEqual(this.getOuterLabel(), null))
		{
			sb.appendLine(StringHelper.add(StringHelper.add("outerLabel: '", this.getOuterLabel().replace("\\", "\\\\").replace("'", "\\'")), "', "));
		}

			//Serialize Appearance.				
		if (this.getAppearance() != null)
		{
			sb.appendLine(StringHelper.add(StringHelper.add("appearance: ", this.getAppearance().serialize()), ", "));
		}

			//Serialize Label Appearance				
		if (this.getInnerLabelAppearance() != null)
		{
			sb.appendLine(StringHelper.add(StringHelper.add("innerLabelAppearance: ", this.getInnerLabelAppearance().serialize()), ", "));
		}
		if (this.getOuterLabelAppearance() != null)
		{
			sb.appendLine(StringHelper.add(StringHelper.add("outerLabelAppearance: ", this.getOuterLabelAppearance().serialize()), ", "));
		}

			//Serialize slice points.				
		if (this.getSlicePoints() != null)
		{
			sb.appendLine("slicePoints: [");
			for(int i = 0;i < this.getSlicePoints().getCount();i++)
			{
				sb.appendLine(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add("{ x: ", this.getSlicePoints().inner[i].getX()), ", y: "), this.getSlicePoints().inner[i].getY()), " }"));
				// The comma is appended after appendLine has already ended the line, so it appears
				// at the start of the next point's line. The last point gets none.
				if (i < this.getSlicePoints().getCount() - 1)
				{
					sb.append(",");
				}
			}
			sb.appendLine("], ");
		}

			//Serialize inner label bounds.				
		if (this.getInnerLabelBounds() != null)
		{
			sb.appendLine(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add("innerLabelBounds: { left: ", this.getInnerLabelBounds()._left), ", top: "), this.getInnerLabelBounds()._top), ", width: "), this.getInnerLabelBounds()._width), ", height: "), this.getInnerLabelBounds()._height), "}, "));
		}

			//Serialize outer label bounds.				
		if (this.getOuterLabelBounds() != null)
		{
			sb.appendLine(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add("outerLabelBounds: { left: ", this.getOuterLabelBounds()._left), ", top: "), this.getOuterLabelBounds()._top), ", width: "), this.getOuterLabelBounds()._width), ", height: "), this.getOuterLabelBounds()._height), "}, "));
		}

			//Serialize selected.				
		sb.appendLine(StringHelper.add("isSelected: ", this.getIsSelected()?"true":"false"));
		sb.appendLine("}");
		return sb.toString();
	}

}
