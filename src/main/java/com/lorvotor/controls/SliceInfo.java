/*
 * Holds one slice's display state (appearance, outer label, label position, index and visibility
 * flags), blends two such states, and flattens one into a FunnelSliceVisualData. interpolate takes
 * flags, index and label text from the max side and blends the outer-label position and the
 * appearance by the weights p and q. exportVisualData copies the appearance, labels, points and
 * bounds into the visual data object and builds the label appearances from the same label strings.
 */
package com.lorvotor.controls;

class SliceInfo
{
	private Object _outerLabel;
	public Object setOuterLabel(Object value)
	{
		_outerLabel = value;
		return value;
	}
	public Object getOuterLabel()
	{
		return _outerLabel;
	}

	private Point _outerLabelPosition;
	public Point setOuterLabelPosition(Point value)
	{
		_outerLabelPosition = value;
		return value;
	}
	public Point getOuterLabelPosition()
	{
		return _outerLabelPosition;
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

	private boolean _hasSlice;
	public boolean setHasSlice(boolean value)
	{
		_hasSlice = value;
		return value;
	}
	public boolean getHasSlice()
	{
		return _hasSlice;
	}

	private SliceAppearance _slice;
	public SliceAppearance setSlice(SliceAppearance value)
	{
		_slice = value;
		return value;
	}
	public SliceAppearance getSlice()
	{
		return _slice;
	}

	private boolean _hasOuterLabel;
	public boolean setHasOuterLabel(boolean value)
	{
		_hasOuterLabel = value;
		return value;
	}
	public boolean getHasOuterLabel()
	{
		return _hasOuterLabel;
	}

	/**
	 * The slice appearance and outer-label position start non-null, so interpolate and
	 * exportVisualData can read them without checks; index starts at 0, both flags false and the
	 * label null.
	 */
	public SliceInfo()
	{
		setSlice(new SliceAppearance());
		setOuterLabelPosition(new Point(0, 0));
	}

    /**
     * p weights max and q weights min, and both are applied as given; min x 0, max x 10, p 0.25
     * and q 0.75 give 2.5. A null target gets a new SliceInfo, while min and max must be non-null.
     */
    public static SliceInfo interpolate(SliceInfo interpolated, SliceInfo min, SliceInfo max, double p, double q)
    {
        if (interpolated == null)
        {
            interpolated = new SliceInfo();
        }

        // Flags, index and label cannot be blended, so they jump straight to the max side's
        // values.
        interpolated.setHasOuterLabel(max.getHasOuterLabel());
        interpolated.setHasSlice(max.getHasSlice());
        interpolated.setIndex(max.getIndex());

        interpolated.setOuterLabel(max.getOuterLabel());
        interpolated.setOuterLabelPosition(new Point(min.getOuterLabelPosition().getX() * q + max.getOuterLabelPosition().getX() * p, 
            min.getOuterLabelPosition().getY() * q + max.getOuterLabelPosition().getY() * p));
        // The target's current appearance is passed as the target argument of
        // SliceAppearance.interpolate, in the same pattern as this method.
        interpolated.setSlice(SliceAppearance.interpolate(interpolated.getSlice(), min.getSlice(), max.getSlice(), p, q));

        return interpolated;
    }

    public FunnelSliceVisualData exportVisualData()
    {
        FunnelSliceVisualData visual = new FunnelSliceVisualData();

        visual.setAppearance(new PrimitiveAppearanceData());
        visual.getAppearance().setFill(AppearanceHelper.fromBrush(getSlice().getFill()));
        visual.getAppearance().setStroke(AppearanceHelper.fromBrush(getSlice().getOutline()));
        visual.getAppearance().setStrokeThickness(getSlice().getOutlineThickness());
        visual.getAppearance().setOpacity(getSlice().getOpacity());

        visual.setIndex(getIndex());
        // A missing label is exported as none.
        visual.setInnerLabel(getSlice().getInnerLabel() == null ? null : getSlice().getInnerLabel().toString());
        visual.setOuterLabel(getOuterLabel() == null ? null : getOuterLabel().toString());

        visual.setSlicePoints(getSlice().getPoints());
        visual.setInnerLabelPosition(_slice.getInnerLabelPosition());
        visual.setOuterLabelPosition(_outerLabelPosition);

        visual.setOuterLabelBounds(getSlice().getOuterLabelBounds());
        visual.setInnerLabelBounds(getSlice().getInnerLabelBounds());
        visual.setVisibility(getSlice().getVisibility());
        
        //Add inner label appearance
        visual.setInnerLabelAppearance(new LabelAppearanceData());
        visual.getInnerLabelAppearance().setLabelBrush(AppearanceHelper.fromBrush(getSlice().getInnerLabelBrush()));
        // The label text reuses the string already stored on visual, so the appearance text always
        // matches the exported label.
        visual.getInnerLabelAppearance().setText(visual.getInnerLabel());
        visual.getInnerLabelAppearance().setVisibility(getSlice().getHasInnerLabel());

        //Add outer label appearance
        visual.setOuterLabelAppearance(new LabelAppearanceData());
        visual.getOuterLabelAppearance().setLabelBrush(AppearanceHelper.fromBrush(getSlice().getOuterLabelBrush()));
        visual.getOuterLabelAppearance().setText(visual.getOuterLabel());
        // Inner label visibility comes from the slice appearance, while outer label visibility
        // comes from this object's own flag.
        visual.getOuterLabelAppearance().setVisibility(getHasOuterLabel());

        return visual;
    }
}
