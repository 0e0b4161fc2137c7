/*
 * Turns an axis's label objects into text blocks, measures how much room they need across the
 * axis, and places the labels, tick marks and title inside the label viewport. Label data, text
 * blocks and label positions are matched by index: the label at index i is drawn at position i.
 * measureLabels resets the longest-text fields and lets the view's determineLongestLabel grow them
 * before it computes actualExtent. arrangeLabels reads the label viewport, viewport rect and
 * positions, which must be set before it runs. It rebuilds the view's tick geometry on every call.
 */
package com.lorvotor.controls;

/**
 * The strip beside the plot where an axis's labels, ticks and title go. It turns the label
 * manager's label objects and positions into text blocks (createLabels), measures how much room
 * they need across the axis (measureLabels sets actualExtent) and places them inside its label
 * viewport (arrangeLabels).
 */
class AxisLabelPanelBase
{
	/**
	 * The room needed across the axis, as found by the last measureLabels call; a numeric fixed
	 * extent replaces it.
	 */
	public double actualExtent;

	private AxisImplementation _axis;
	private AxisLabelPanelBaseView _view;
	/**
	 * All three rects start empty; while the label viewport is empty, arrangeLabels collapses
	 * every label and skips the title.
	 */
	private Rect _labelViewport = Rect.getEmpty();
	private Rect _windowRect = Rect.getEmpty();
	private Rect _viewportRect = Rect.getEmpty();
	private List__1<FrameworkElement> _children = new List__1<FrameworkElement>(new TypeInfo(FrameworkElement.class));
	private List__1<TextBlock> _textBlocks = new List__1<TextBlock>(new TypeInfo(TextBlock.class));
	/**
	 * Label objects by index; in createLabels, object i becomes the text of text block i.
	 */
	private List__1<Object> _labelDataContext = new List__1<Object>(new TypeInfo(Object.class));
	/**
	 * Matched to the children by index; a child with no entry gets a NaN position and is collapsed
	 * in arrangeLabels.
	 */
	private List__1<LabelPosition> _labelPositions = new List__1<LabelPosition>(new TypeInfo(LabelPosition.class));
	private double _interval = Double.NaN;
	private Object _extent;
	/**
	 * Running maxima over the labels, zeroed at the start of measureLabels.
	 */
	private double _longestTextWidth;
	private double _longestTextHeight;

	public AxisLabelPanelBase()
	{
		// The view gets a back-reference and is initialised at once, so getView works right after
		// construction.
		_view = new AxisLabelPanelBaseView(this);
		_view.onInit();
	}

	public AxisLabelPanelBaseView getView()
	{
		return _view;
	}
	public AxisImplementation getAxis()
	{
		return _axis;
	}
	public AxisImplementation setAxis(AxisImplementation value)
	{
		_axis = value;
		return value;
	}
	public AxisLabelSettings getLabelSettings()
	{
		// Null when no axis is set, which labelsShown treats as visible.
		return _axis != null ? _axis.getLabelSettings() : null;
	}
	public Rect getLabelViewport()
	{
		return _labelViewport;
	}
	public Rect setLabelViewport(Rect value)
	{
		_labelViewport = value;
		return value;
	}
	public Rect getWindowRect()
	{
		return _windowRect;
	}
	public Rect setWindowRect(Rect value)
	{
		_windowRect = value;
		return value;
	}
	public Rect getViewportRect()
	{
		return _viewportRect;
	}
	public Rect setViewportRect(Rect value)
	{
		_viewportRect = value;
		return value;
	}
	public List__1<FrameworkElement> getChildren()
	{
		return _children;
	}
	public List__1<TextBlock> getTextBlocks()
	{
		return _textBlocks;
	}
	public List__1<Object> getLabelDataContext()
	{
		return _labelDataContext;
	}
	public List__1<Object> setLabelDataContext(List__1<Object> value)
	{
		_labelDataContext = value;
		return value;
	}
	public List__1<LabelPosition> getLabelPositions()
	{
		return _labelPositions;
	}
	public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
	{
		_labelPositions = value;
		return value;
	}
	public double getInterval()
	{
		return _interval;
	}
	public double setInterval(double value)
	{
		_interval = value;
		return value;
	}
	/** A fixed extent (a Number) set by the user, or null to measure. */
	public Object getExtent()
	{
		return _extent;
	}
	public Object setExtent(Object value)
	{
		_extent = value;
		return value;
	}

	/** Every child as an object (all children are text blocks here). */
	public IEnumerable__1<Object> getAllTextBlocks()
	{
		// Only children that are TextBlock instances are copied into a new list; children of any
		// other type are skipped.
		List__1<Object> ret = new List__1<Object>(new TypeInfo(Object.class));
		for (int i = 0; i < _children.getCount(); i++)
		{
			if (_children.inner[i] instanceof TextBlock)
			{
				ret.add(_children.inner[i]);
			}
		}
		return ret;
	}

	public IEnumerable__1<Object> getLabels()
	{
		// A new list, so changing it does not change the panel's children.
		List__1<Object> ret = new List__1<Object>(new TypeInfo(Object.class));
		for (int i = 0; i < _children.getCount(); i++)
		{
			ret.add(_children.inner[i]);
		}
		return ret;
	}

	/** The label texts now shown, in order. */
	public List__1<String> getLabelTexts()
	{
		List__1<String> ret = new List__1<String>(new TypeInfo(String.class));
		for (int i = 0; i < _textBlocks.getCount(); i++)
		{
			ret.add(_textBlocks.inner[i].getText());
		}
		return ret;
	}

	/**
	 * Makes one text block per label object (from the axis's pool) and makes them the children.
	 * Returns whether the number of labels changed.
	 */
	public boolean createLabels()
	{
		int count = _labelDataContext.getCount();
		// Compared with the old block count before the list is cleared: 5 blocks before and 7
		// labels now gives true, while 5 and 5 gives false even if every text differs.
		boolean changed = count != _textBlocks.getCount();
		// Resizes the axis's text block pool to the label count before blocks are fetched by
		// index.
		_axis.getTextBlocks().setCount(count);
		_textBlocks.clear();
		_children.clear();
		for (int i = 0; i < count; i++)
		{
			TextBlock tb = (TextBlock)_axis.getLabelManager().getTextBlock(i);
			Object label = _labelDataContext.inner[i];
			// A null label shows as an empty string; any other label shows its toString.
			tb.setText(label == null ? "" : label.toString());
			_textBlocks.add(tb);
			_axis.getLabelManager().addLabel(tb);
		}
		return changed;
	}

	/** A label without text shows as empty. */
	public void onProcessTextBlock(FrameworkElement element)
	{
		TextBlock tb = Caster.dynamicCast(element, TextBlock.class);
		if (tb != null && tb.getText() == null)
		{
			tb.setText("");
		}
	}

	public void considerForLongestTextBlock(Object element)
	{
		// Keeps the largest values seen since measureLabels last zeroed them.
		_longestTextWidth = Math.max(_longestTextWidth, _view.getWidthBounds(element));
		_longestTextHeight = Math.max(_longestTextHeight, _view.getHeightBounds(element));
	}

	private boolean labelsShown()
	{
		AxisLabelSettings s = getLabelSettings();
		// Labels count as shown when there are no settings at all.
		return s == null || s.getVisibility() == Visibility.VISIBLE;
	}

	private double titleExtent()
	{
		if (_axis.getTitleTextBlock() == null)
		{
			return 0;
		}
		// A vertical axis's title is turned sideways, so its height lies across the axis and the
		// left and right margins apply: height 16 with margins 2 and 3 gives 21.
		double h = _view.getAxisTitleDesiredHeight();
		return _axis.isVertical() ? h + _view.getTitleLeftMargin() + _view.getTitleRightMargin() : h + _view.getTitleTopMargin() + _view.getTitleBottomMargin();
	}

	/** Room needed across the axis: longest label (or one line) plus ticks plus the title. */
	public void measureLabels(Size availableSize)
	{
		// Reset so that maxima from an earlier layout do not carry over.
		_longestTextWidth = 0;
		_longestTextHeight = 0;
		double extent = 0;
		if (labelsShown() && _children.getCount() > 0)
		{
			_view.determineLongestLabel();
			// Vertical axes stack labels beside the plot, so width counts; horizontal axes use
			// height. A negative tick length counts as 0. Example: vertical, longest label 40
			// wide, tick 5, title 21 gives 66.
			extent = (_axis.isVertical() ? _longestTextWidth : _longestTextHeight) + Math.max(0, _axis.getTickLength());
		}
		extent += titleExtent();
		// A Number extent replaces the measured value outright; any other non-null object is
		// ignored.
		if (_extent instanceof Number)
		{
			extent = ((Number)_extent).doubleValue();
		}
		actualExtent = extent;
	}

	/** Places labels centred on their positions, ticks against the plot and the title outermost. */
	public void arrangeLabels(Size finalSize)
	{
		Rect lv = _labelViewport;
		GeometryCollection ticks = _view.getTicksGeometry();
		ticks.clear();
		AxisLabelsLocation loc = LabelPanelArranger.resolveLabelLocation(this);
		boolean shown = labelsShown();
		double tick = Math.max(0, _axis.getTickLength());
		double lm = _view.getLabelLeftMargin();
		double tm = _view.getLabelTopMargin();
		double rm = _view.getLabelRightMargin();
		double bm = _view.getLabelBottomMargin();
		boolean vertical = _axis.isVertical();
		// These four locations put the tick edge on the far side of the viewport (the right edge
		// for vertical axes, the bottom for horizontal ones), with labels inward of the ticks; the
		// other locations start from the left or top edge.
		boolean farSide = loc == AxisLabelsLocation.OUTSIDELEFT || loc == AxisLabelsLocation.INSIDERIGHT
			|| loc == AxisLabelsLocation.OUTSIDETOP || loc == AxisLabelsLocation.INSIDEBOTTOM;
		Rect vp = _viewportRect;
		for (int i = 0; i < _children.getCount(); i++)
		{
			FrameworkElement child = _children.inner[i];
			double pos = i < _labelPositions.getCount() ? _labelPositions.inner[i].getValue() : Double.NaN;
			// The position must fall inside the plot viewport along the axis, with half a pixel of
			// slack at each end: for top 10 and height 100, positions 9.5 to 110.5 pass.
			boolean inRange = !Double.isNaN(pos) && vp != null && !vp.getIsEmpty()
				&& (vertical ? pos >= vp._top - 0.5 && pos <= vp._top + vp._height + 0.5 : pos >= vp._left - 0.5 && pos <= vp._left + vp._width + 0.5);
			// Collapsed labels get no tick either.
			if (!shown || !inRange || lv.getIsEmpty())
			{
				child.setVisibility(Visibility.COLLAPSED);
				continue;
			}
			double w = _view.getDesiredWidth(child);
			double h = _view.getDesiredHeight(child);
			Rect bounds;
			if (vertical)
			{
				// For the far side, the box ends tick pixels short of the right edge: left 0,
				// width 60, tick 5, w 30 and margins 2 and 2 give left 21 and a box ending at 55,
				// with the tick from 60 to 55.
				double left = farSide ? lv._left + lv._width - tick - w - lm - rm : lv._left + tick;
				// The box grows by the margins and is centred on pos, so with equal top and bottom
				// margins the text is centred on the position.
				bounds = new Rect(left, pos - h / 2 - tm, w + lm + rm, h + tm + bm);
				double edge = farSide ? lv._left + lv._width : lv._left;
				ticks.add(new LineGeometry(new Point(edge, pos), new Point(farSide ? edge - tick : edge + tick, pos)));
			}
			else
			{
				double top = farSide ? lv._top + lv._height - tick - h - tm - bm : lv._top + tick;
				bounds = new Rect(pos - w / 2 - lm, top, w + lm + rm, h + tm + bm);
				double edge = farSide ? lv._top + lv._height : lv._top;
				ticks.add(new LineGeometry(new Point(pos, edge), new Point(pos, farSide ? edge - tick : edge + tick)));
			}
			_view.arrangeTextToBounds(child, bounds, lm, tm, rm, bm);
		}
		// With no tick length the zero-length lines added above are discarded.
		if (tick == 0)
		{
			ticks.clear();
		}
		// The title is arranged even when the labels are hidden; it goes on the side opposite the
		// tick edge.
		arrangeTitle(lv, vertical, farSide);
	}

	private void arrangeTitle(Rect lv, boolean vertical, boolean farSide)
	{
		TextBlock title = _axis.getTitleTextBlock();
		if (title == null || lv.getIsEmpty())
		{
			return;
		}
		double w = _view.getAxisTitleDesiredWidth();
		double h = _view.getAxisTitleDesiredHeight();
		if (vertical)
		{
			if (farSide)
			{
				_view.handleSetLabelRotationTransform(title, -90);
				// The box is given with width and height swapped (h wide, w tall) because the
				// title is rotated, and it is centred vertically in the viewport.
				_view.arrangeTextToBounds(title, new Rect(lv._left, lv._top + (lv._height + w) / 2, h, w), _view.getTitleLeftMargin(), 0, 0, 0);
			}
			else
			{
				_view.handleSetLabelRotationTransform(title, 90);
				// Rotated the other way and placed against the right edge, inside the title's
				// right margin.
				_view.arrangeTextToBounds(title, new Rect(lv._left + lv._width - _view.getTitleRightMargin(), lv._top + (lv._height - w) / 2, h, w), 0, 0, 0, 0);
			}
		}
		else
		{
			_view.clearTransforms(title);
			// Far-side horizontal labels have their ticks at the bottom, so the title goes at the
			// top, and the reverse holds for the other locations.
			double top = farSide ? lv._top + _view.getTitleTopMargin() : lv._top + lv._height - h - _view.getTitleBottomMargin();
			_view.arrangeTextToBounds(title, new Rect(lv._left + (lv._width - w) / 2, top, w, h), 0, 0, 0, 0);
		}
	}
}
