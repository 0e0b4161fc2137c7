/*
 * Per stale frame, renderIfDirty has the model prepare its slices, layout sizes the pie and builds
 * a label box and an optional leader line for each slice, and render paints slices, lines and
 * labels. The _labels and _leaderLines lists are filled in slice order, with a null wherever
 * nothing shows, so index i in either list matches slice i in render and exportVisualData. Touch
 * handling only records where a contact starts and forwards short taps to the model. Size changes
 * and makeDirty only set the flag, and the container's render action does the work.
 */
package com.lorvotor.controls;

/**
 * Lays out and draws a pie: the radius from the room the container and the labels leave, each
 * slice's shape, and its label inside the slice or outside with a leader line. Work waits for the
 * container's next draw; makeDirty asks for it.
 */
class PieChartBaseView
{
	/**
	 * Supplies the slices, the style settings and the click handling; layout writes geometry back
	 * into the slices it returns.
	 */
	private PieChartBaseImplementation _model;
	private PieChartViewManager _viewManager = new PieChartViewManager();
	/**
	 * Starts true so the first render action after a container is provided lays out and draws.
	 */
	private boolean _dirty = true;
	/**
	 * _center, _radius and _innerRadius hold the last layout's results, which exportVisualData
	 * reports.
	 */
	private Point _center = new Point(0, 0);
	private double _radius;
	private double _innerRadius;
	/**
	 * Holds one entry per slice in slice order, null where the slice shows no label, and is
	 * rebuilt by each layout.
	 */
	private List__1<TextBlock> _labels = new List__1<TextBlock>(new TypeInfo(TextBlock.class));
	/**
	 * Runs parallel to _labels and is null for inside labels, hidden leader lines and slices
	 * without labels.
	 */
	private List__1<Path> _leaderLines = new List__1<Path>(new TypeInfo(Path.class));
	/**
	 * Null when no contact is in progress, so a completion with no recorded start is ignored.
	 */
	private Point _contactStart;

	public PieChartBaseView(PieChartBaseImplementation model)
	{
		_model = model;
	}

	public PieChartBaseImplementation getModel()
	{
		return _model;
	}

	public PieChartViewManager getViewManager()
	{
		return _viewManager;
	}

	/** Draws before every frame when stale, follows size changes, and turns taps into clicks. */
	public void onContainerProvided(ComponentProxy container)
	{
		// The view manager must hold the container before makeDirty at the end can ask it to
		// invalidate.
		_viewManager.onContainerProvided(container);
		container.addRenderAction(new Action()
		{
			public void invoke()
			{
				renderIfDirty();
			}
		});
		container.setSizeChanged(new Action()
		{
			public void invoke()
			{
				// A resize only marks the view stale; the next render action lays it out again at
				// the new size.
				_dirty = true;
			}
		});
		container.getEventProxy().setOnContactStarted(new ContactHandler()
		{
			public void invoke(Point p, boolean isFinger)
			{
				_contactStart = p;
			}
		});
		container.getEventProxy().setOnContactCompleted(new ContactHandler()
		{
			public void invoke(Point p, boolean isFinger)
			{
				// A tap is a contact that ends less than 8 units from where it began: a start at
				// (10,10) and an end at (13,14) are 5 apart and click, while a 10-unit drag does
				// not.
				if (_contactStart != null && Math.hypot(p.getX() - _contactStart.getX(), p.getY() - _contactStart.getY()) < 8)
				{
					_model.onSliceClicked(_model.getSliceAt(p));
				}
				_contactStart = null;
			}
		});
		// Schedules the first layout and draw.
		makeDirty();
	}

	public void makeDirty()
	{
		_dirty = true;
		// Before a container is provided only the flag is set, and the first render action then
		// draws.
		if (_viewManager.getContainer() != null)
		{
			_viewManager.getContainer().requestInvalidate();
		}
	}

	public void notifyContainerResized()
	{
		ComponentProxy container = _viewManager.getContainer();
		if (container != null && container.getOwner() != null)
		{
			// Pushes the owner's current size into the container; makeDirty below runs even when
			// there is no owner.
			container.doSizeChanged(container.getOwner().getWidth(), container.getOwner().getHeight());
		}
		makeDirty();
	}

	public Rect getContainerRect()
	{
		ComponentProxy container = _viewManager.getContainer();
		// Has an empty rect when there is no container; the origin is always 0,0.
		return container == null ? new Rect(0, 0, 0, 0) : new Rect(0, 0, container.getWidth(), container.getHeight());
	}

	public void renderIfDirty()
	{
		if (!_dirty)
		{
			return;
		}
		// Clearing the flag before the work means a makeDirty during layout or render leads to
		// another pass on the next render action.
		_dirty = false;
		// Must run before layout, which reads each slice's angles and label.
		_model.prepareSlices();
		layout();
		render();
	}

	private FontInfo getFont()
	{
		return _model.getTextStyle() != null ? _model.getTextStyle() : FontUtil.getDefaultFont();
	}

	private boolean showsLabel(Slice slice)
	{
		// Needs a position other than NONE and non-empty label text.
		return _model.getLabelsPosition() != LabelsPosition.NONE && slice.getLabel() != null && slice.getLabel().length() > 0;
	}

	/**
	 * BESTFIT puts a label inside when it fits across the slice at mid radius and within the
	 * ring's thickness; OUTSIDEEND always puts it outside.
	 */
	private boolean isOutside(Slice slice, double width, double height, double radius, double innerRadius)
	{
		if (_model.getLabelsPosition() == LabelsPosition.OUTSIDEEND)
		{
			return true;
		}
		if (_model.getLabelsPosition() != LabelsPosition.BESTFIT)
		{
			// Any other position keeps the label inside.
			return false;
		}
		double mid = (radius + innerRadius) / 2;
		double sweep = Math.abs(slice.getEndAngle() - slice.getStartAngle()) * Math.PI / 180;
		// Gives the chord across the slice at mid radius; a slice of half the pie or more counts
		// as a full diameter. With mid 50 and a 60 degree sweep the chord is 2*50*sin(30 degrees)
		// = 50, so a label 60 wide goes outside.
		double across = sweep >= Math.PI ? 2 * mid : 2 * mid * Math.sin(sweep / 2);
		// The label's larger side must fit the chord and its width must fit the ring's thickness,
		// which for a pie with no hole is the whole radius.
		return Math.max(width, height) > across || width > radius - innerRadius;
	}

	private void layout()
	{
		ComponentProxy container = _viewManager.getContainer();
		RenderingContext ctx = _viewManager.getMainContext();
		// Without a container the pie has zero size at the origin.
		double w = container == null ? 0 : container.getWidth();
		double h = container == null ? 0 : container.getHeight();
		List__1<Slice> slices = _model.getSlices();
		// Both lists are cleared together so they stay aligned with the slices.
		_labels.clear();
		_leaderLines.clear();
		_center = new Point(w / 2, h / 2);

		FontInfo font = getFont();
		ctx.setFontInfo(font);
		double textHeight = FontUtil.getCurrentFontHeight(null, font);
		// A slice that shows no label gets a width of 0.
		double[] widths = new double[slices.getCount()];
		boolean[] outside = new boolean[slices.getCount()];
		for (int i = 0; i < slices.getCount(); i++)
		{
			widths[i] = showsLabel(slices.inner[i]) ? ctx.measureTextWidth(slices.inner[i].getLabel()) : 0;
		}

		// The room outside labels need is taken from the radius when any label goes outside.
		double radius = Math.min(w, h) / 2 * _model.getRadiusFactor();
		// Is the upper bound on the radius left over by outside labels; it starts at half the
		// smaller side and only ever shrinks.
		double outsideRadius = Math.min(w / 2, h / 2);
		// Exploded slices move out by a share of the radius; the pie shrinks to keep them in view.
		double shrink = 1;
		for (int i = 0; i < slices.getCount(); i++)
		{
			if (slices.inner[i].getIsExploded())
			{
				// Any exploded slice sets the factor, and a negative exploded radius counts as 0.
				// An exploded radius of 0.2 gives a factor of 1.2, so a fit radius of 120 yields a
				// pie radius of 100 and an offset of 20 that reaches back to 120.
				shrink = 1 + Math.max(0, _model.getExplodedRadius());
				break;
			}
		}
		// A label that fits at one radius may not at the smaller radius its room leaves, so this
		// repeats until no further label has to go outside.
		double fitRadius = radius;
		boolean added = true;
		// Ends because a slice only ever flips from inside to outside, so the loop makes at most
		// one pass more than there are slices.
		while (added)
		{
			added = false;
			for (int i = 0; i < slices.getCount(); i++)
			{
				Slice slice = slices.inner[i];
				// Tests the fit with the radius and hole the pie would get at the current fit
				// radius.
				if (!outside[i] && showsLabel(slice) && isOutside(slice, widths[i], textHeight, fitRadius / shrink, fitRadius / shrink * _model.getInnerExtent()))
				{
					outside[i] = true;
					added = true;
					// Each outside label reserves the label extent, the leader margin and its own
					// width across, and the extent plus one text height down; the tightest label
					// wins. A width of 400, extent 20, margin 5 and label width 60 give 200 - 85 =
					// 115.
					outsideRadius = Math.min(outsideRadius, Math.min(w / 2 - _model.getLabelExtent() - _model.getLeaderLineMargin() - widths[i],
						h / 2 - _model.getLabelExtent() - textHeight));
				}
			}
			// Never goes above the radius without labels and never below 1, so a crowded chart
			// still gets a pie.
			fitRadius = Math.max(1, Math.min(radius, outsideRadius * _model.getRadiusFactor()));
		}
		_radius = fitRadius / shrink;
		// Clamps the inner extent to 0..1 so the hole never exceeds the pie.
		_innerRadius = _radius * Math.max(0, Math.min(1, _model.getInnerExtent()));

		for (int i = 0; i < slices.getCount(); i++)
		{
			Slice slice = slices.inner[i];
			slice.setOrigin(_center);
			slice.setRadius(_radius);
			slice.setInnerRadius(_innerRadius);
			// The explode offset scales with the final radius, not the fit radius.
			slice.setExplodedOffset(_radius * _model.getExplodedRadius());
			// Runs after the slice's geometry is set, so its view sees the new values.
			slice.getView().onTemplateProvided();
			TextBlock label = null;
			Path leaderLine = null;
			if (showsLabel(slice))
			{
				label = new TextBlock();
				label.setText(slice.getLabel());
				label.setFill(_model.getFontBrush());
				label.setWidth(widths[i]);
				label.setHeight(textHeight);
				leaderLine = placeLabel(slice, label, outside[i]);
			}
			// Nulls are added too, which keeps both lists indexed by slice.
			_labels.add(label);
			_leaderLines.add(leaderLine);
		}
	}

	/** Puts the label's box in place; returns the leader line for an outside label, or null. */
	private Path placeLabel(Slice slice, TextBlock label, boolean outside)
	{
		double mid = slice.getMidAngle();
		Point offset = slice.getOffset();
		// Labels move with an exploded slice's offset.
		Point center = new Point(_center.getX() + offset.getX(), _center.getY() + offset.getY());
		double w = label.getWidth();
		double h = label.getHeight();
		if (!outside)
		{
			// INSIDEEND pulls the label in from the rim by the label extent plus half its larger
			// side, and other inside labels sit at the ring's middle. Radius 100, extent 10 and a
			// 40x12 label give r = 70.
			double r = _model.getLabelsPosition() == LabelsPosition.INSIDEEND
				? _radius - _model.getLabelExtent() - Math.max(w, h) / 2
				: (_radius + _innerRadius) / 2;
			Point p = GeometryUtil.findRadialPoint(center, mid, r);
			label.setCanvasLeft(p.getX() - w / 2);
			label.setCanvasTop(p.getY() - h / 2);
			return null;
		}
		// The leader starts on the outer rim and runs outward by the label extent to the anchor.
		Point edge = GeometryUtil.findRadialPoint(center, mid, _radius);
		Point anchor = GeometryUtil.findRadialPoint(center, mid, _radius + _model.getLabelExtent());
		// The mid angle is in degrees. A non-negative cosine, which includes plus and minus 90
		// degrees, puts the label to the anchor's right; otherwise the label ends the margin's
		// distance to the anchor's left.
		boolean right = Math.cos(mid * Math.PI / 180) >= 0;
		label.setCanvasLeft(right ? anchor.getX() + _model.getLeaderLineMargin() : anchor.getX() - _model.getLeaderLineMargin() - w);
		label.setCanvasTop(anchor.getY() - h / 2);
		// The label stays outside even when leader lines are hidden.
		if (_model.getLeaderLineVisibility() != Visibility.VISIBLE)
		{
			return null;
		}
		return createLeaderLine(edge, anchor, right);
	}

	/**
	 * STRAIGHT runs edge to anchor; SPLINE bends through (anchor x, edge y); ARC follows a circle
	 * through both whose radius is their distance, bulging away from the pie.
	 */
	private Path createLeaderLine(Point edge, Point anchor, boolean right)
	{
		PolyLineSegment segment = new PolyLineSegment();
		int steps = 16;
		if (_model.getLeaderLineType() == LeaderLineType.SPLINE)
		{
			// Samples the quadratic curve at 16 points after the start; at t = 1 the last point
			// lands exactly on the anchor.
			for (int i = 1; i <= steps; i++)
			{
				double t = (double)i / steps;
				double u = 1 - t;
				segment.getPoints().add(new Point(u * u * edge.getX() + 2 * u * t * anchor.getX() + t * t * anchor.getX(),
					u * u * edge.getY() + 2 * u * t * edge.getY() + t * t * anchor.getY()));
			}
		}
		else if (_model.getLeaderLineType() == LeaderLineType.ARC)
		{
			double distance = GeometryUtil.getSegmentLength(edge, anchor);
			// The side flag picks which of the two possible circle centres is used, depending on
			// which side the label is on.
			Point arcCenter = GeometryUtil.getCenterFromArcSegment(edge, anchor, distance, !right, false);
			double from = GeometryUtil.getAngleTo(arcCenter, edge);
			double to = GeometryUtil.getAngleTo(arcCenter, anchor);
			// Wraps the sweep into -pi..pi so the points take the shorter way round: going from
			// 3.0 to -3.0 gives -6.0, which wraps to about 0.28.
			double sweep = to - from;
			if (sweep > Math.PI)
			{
				sweep -= 2 * Math.PI;
			}
			else if (sweep < -Math.PI)
			{
				sweep += 2 * Math.PI;
			}
			// Adds interior points only; the exact anchor is appended afterwards so the line ends
			// on it.
			for (int i = 1; i < steps; i++)
			{
				double a = from + sweep * i / steps;
				segment.getPoints().add(new Point(arcCenter.getX() + Math.cos(a) * distance, arcCenter.getY() + Math.sin(a) * distance));
			}
			segment.getPoints().add(anchor);
		}
		else
		{
			segment.getPoints().add(anchor);
		}
		PathFigure figure = new PathFigure();
		figure.setStartPoint(edge);
		figure.setIsFilled(false);
		figure.getSegments().add(segment);
		PathGeometry geometry = new PathGeometry();
		geometry.getFigures().add(figure);
		Path path = new Path();
		path.setData(geometry);
		Style style = _model.getLeaderLineStyle();
		// The stroke falls back to the label brush, while thickness and opacity default to 1 only
		// when there is no style at all.
		path.setStroke(style != null && style.getStroke() != null ? style.getStroke() : _model.getFontBrush());
		path.setStrokeThickness(style != null ? style.getStrokeThickness() : 1);
		path.setOpacity(style != null ? style.getOpacity() : 1);
		return path;
	}

	/** Slices (selected ones last, so their outline is on top), then leader lines and labels. */
	private void render()
	{
		RenderingContext ctx = _viewManager.getMainContext();
		ComponentProxy container = _viewManager.getContainer();
		// Keeps the layout results and skips drawing when there is no context or the context
		// should not render.
		if (ctx == null || !ctx.getShouldRender())
		{
			return;
		}
		ctx.clearRectangle(0, 0, (double)container.getWidth(), (double)container.getHeight());
		List__1<Slice> slices = _model.getSlices();
		for (int pass = 0; pass < 2; pass++)
		{
			for (int i = 0; i < slices.getCount(); i++)
			{
				Slice slice = slices.inner[i];
				if (slice.getIsSelected() != (pass == 1))
				{
					continue;
				}
				Path path = slice.getView().getSlicePath();
				// Save and restore keep one slice's render transform from carrying over to the
				// next.
				ctx.save();
				ctx.applyTransform(path.getRenderTransform());
				ctx.renderPath(path);
				ctx.restore();
			}
		}
		ctx.setFontInfo(getFont());
		for (int i = 0; i < _labels.getCount(); i++)
		{
			// The leader line is drawn before its label so the text lies over the line's end.
			if (_leaderLines.inner[i] != null)
			{
				ctx.renderPath(_leaderLines.inner[i]);
			}
			if (_labels.inner[i] != null)
			{
				ctx.renderTextBlock(_labels.inner[i]);
			}
		}
	}

	public PieChartVisualData exportVisualData()
	{
		PieChartVisualData vd = new PieChartVisualData();
		Rect rect = getContainerRect();
		vd.setWidth(rect._width);
		vd.setHeight(rect._height);
		vd.setCenter(_center);
		vd.setRadius(_radius);
		vd.setInnerRadius(_innerRadius);
		List__1<Slice> slices = _model.getSlices();
		for (int i = 0; i < slices.getCount(); i++)
		{
			Slice slice = slices.inner[i];
			PieChartVisualData.SliceVisualData s = new PieChartVisualData.SliceVisualData();
			s.setIndex(slice.getIndex());
			s.setStartAngle(slice.getStartAngle());
			s.setEndAngle(slice.getEndAngle());
			s.setIsSelected(slice.getIsSelected());
			s.setIsExploded(slice.getIsExploded());
			s.setIsOthersSlice(slice.getIsOthersSlice());
			s.setOffset(slice.getOffset());
			// Shape ids use the slice's list position, which may differ from slice.getIndex().
			s.setShape(new PathVisualData("slice" + i, slice.getView().getSlicePath()));
			// The bounds checks cover an export before any layout, when the lists are shorter than
			// the slices.
			TextBlock label = i < _labels.getCount() ? _labels.inner[i] : null;
			if (label != null)
			{
				s.setLabel(label.getText());
				s.setLabelBounds(new Rect(label.getCanvasLeft(), label.getCanvasTop(), label.getWidth(), label.getHeight()));
			}
			Path leaderLine = i < _leaderLines.getCount() ? _leaderLines.inner[i] : null;
			if (leaderLine != null)
			{
				s.setLeaderLine(new PathVisualData("leaderLine" + i, leaderLine));
			}
			vd.getSlices().add(s);
		}
		return vd;
	}

	public void destroy()
	{
		// Releases only the label and leader objects; the model and the container are kept.
		_labels.clear();
		_leaderLines.clear();
	}
}
