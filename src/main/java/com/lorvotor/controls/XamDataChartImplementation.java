package com.lorvotor.controls;

/**
 * The data chart model: a series viewer with axes, a grid mode, series palettes and default axis
 * strokes. Axes added to getAxes() attach to the view and draw through the chart's main
 * scheduler.
 */
class XamDataChartImplementation extends SeriesViewerImplementation
{
	/** The whole content as a window: thumbnails always show it. */
	public static Rect standardRect = new Rect(0, 0, 1, 1);

	private AxisCollection _axes;
	private List__1<AxisImplementation> _knownAxes;
	private GridMode _gridMode = GridMode.BEHINDSERIES;
	private boolean _alignsGridLinesToPixels;
	private BrushCollection _brushes;
	private BrushCollection _outlines;
	private BrushCollection _markerBrushes;
	private BrushCollection _markerOutlines;
	private Brush _defaultAxisStroke;
	private Brush _defaultAxisMajorStroke;
	private Brush _defaultAxisMinorStroke;

	public XamDataChartImplementation()
	{
		super();
		_knownAxes = new List__1<AxisImplementation>(new TypeInfo(AxisImplementation.class));
		_axes = new AxisCollection();
		_axes.setCollectionChanged(new NotifyCollectionChangedEventHandler(this, "XamDataChartImplementation.axesChanged")
		{
			public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
			{
				XamDataChartImplementation.this.axesChanged();
			}
		});
		getView().styleUpdated();
	}

	protected SeriesViewerView createView()
	{
		return new XamDataChartView(this);
	}

	public XamDataChartView getChartView()
	{
		return (XamDataChartView)getView();
	}

	public AxisCollection getAxes()
	{
		return _axes;
	}

	/** Attaches new axes and detaches removed ones, like the series list. */
	private void axesChanged()
	{
		for (int i = _knownAxes.getCount() - 1; i >= 0; i--)
		{
			AxisImplementation a = _knownAxes.inner[i];
			if (!_axes.contains(a))
			{
				_knownAxes.removeAt(i);
				getView().removeAxis(a);
				a.setSeriesViewer(null);
			}
		}
		for (int i = 0; i < _axes.getCount(); i++)
		{
			AxisImplementation a = _axes.inner[i];
			if (!_knownAxes.contains(a))
			{
				_knownAxes.add(a);
				a.setSeriesViewer(this);
				CategoryAxisBaseImplementation category = Caster.dynamicCast(a, CategoryAxisBaseImplementation.class);
				if (category != null)
				{
					registerDataSource(a.getName(), category.getItemsSource());
				}
				getView().attachAxis(a);
				a.makeRenderPending();
			}
		}
		getCanvasRenderScheduler().sortDirty();
		invalidateContent();
	}

	protected void onContainerProvidedOverride()
	{
		for (int i = 0; i < _axes.getCount(); i++)
		{
			getView().attachAxis(_axes.inner[i]);
			_axes.inner[i].makeRenderPending();
		}
	}

	/** Numeric ranges follow the data, and the label texts follow the ranges, before layout. */
	protected void prepareContentOverride()
	{
		for (int i = 0; i < _axes.getCount(); i++)
		{
			AxisImplementation axis = _axes.inner[i];
			NumericAxisBaseImplementation numeric = Caster.dynamicCast(axis, NumericAxisBaseImplementation.class);
			if (numeric != null && numeric.updateRange())
			{
				numeric.makeRenderPending();
				numeric.invalidateSeries();
			}
		}
		for (int i = 0; i < _axes.getCount(); i++)
		{
			_axes.inner[i].refreshIfPending();
		}
	}

	protected void refreshContentOverride()
	{
		for (int i = 0; i < _axes.getCount(); i++)
		{
			_axes.inner[i].refreshIfPending();
		}
		super.refreshContentOverride();
	}

	protected void onWindowRectChangedOverride(Rect oldRect, Rect newRect)
	{
		for (int i = 0; i < _axes.getCount(); i++)
		{
			_axes.inner[i].makeRenderPending();
		}
		super.onWindowRectChangedOverride(oldRect, newRect);
	}

	public GridMode getGridMode()
	{
		return _gridMode;
	}

	/** Grid lines drawn behind the series, in front of them, or not at all. */
	public GridMode setGridMode(GridMode value)
	{
		GridMode old = _gridMode;
		_gridMode = value;
		if (old != value)
		{
			getChartView().updateGridMode(value);
			for (int i = 0; i < _axes.getCount(); i++)
			{
				_axes.inner[i].getView().makeDirty();
			}
		}
		return value;
	}

	public boolean getAlignsGridLinesToPixels()
	{
		return _alignsGridLinesToPixels;
	}
	public boolean setAlignsGridLinesToPixels(boolean value)
	{
		_alignsGridLinesToPixels = value;
		return value;
	}
	public BrushCollection getBrushes()
	{
		return _brushes;
	}
	public BrushCollection setBrushes(BrushCollection value)
	{
		_brushes = value;
		return value;
	}
	public BrushCollection getOutlines()
	{
		return _outlines;
	}
	public BrushCollection setOutlines(BrushCollection value)
	{
		_outlines = value;
		return value;
	}
	public BrushCollection getMarkerBrushes()
	{
		return _markerBrushes;
	}
	public BrushCollection setMarkerBrushes(BrushCollection value)
	{
		_markerBrushes = value;
		return value;
	}
	public BrushCollection getMarkerOutlines()
	{
		return _markerOutlines;
	}
	public BrushCollection setMarkerOutlines(BrushCollection value)
	{
		_markerOutlines = value;
		return value;
	}
	public Brush getDefaultAxisStroke()
	{
		return _defaultAxisStroke;
	}
	public Brush setDefaultAxisStroke(Brush value)
	{
		_defaultAxisStroke = value;
		return value;
	}
	public Brush getDefaultAxisMajorStroke()
	{
		return _defaultAxisMajorStroke;
	}
	public Brush setDefaultAxisMajorStroke(Brush value)
	{
		_defaultAxisMajorStroke = value;
		return value;
	}
	public Brush getDefaultAxisMinorStroke()
	{
		return _defaultAxisMinorStroke;
	}
	public Brush setDefaultAxisMinorStroke(Brush value)
	{
		_defaultAxisMinorStroke = value;
		return value;
	}

	/**
	 * Unless set, room at the sides for half of the widest end label of the horizontal axes, whose
	 * end labels are centred on the plot's edges.
	 */
	public double getAutoMarginWidth()
	{
		double set = super.getAutoMarginWidth();
		if (!Double.isNaN(set))
		{
			return set;
		}
		double half = 0;
		for (int i = 0; i < _axes.getCount(); i++)
		{
			AxisImplementation axis = _axes.inner[i];
			AxisLabelPanelBase panel = axis.getLabelPanel();
			List__1<TextBlock> labels = panel.getTextBlocks();
			if (axis.isVertical() || !axis.getLabelsVisible() || labels.getCount() == 0 || panel.getView().getContext() == null)
			{
				continue;
			}
			panel.getView().ensureContextFont();
			half = Math.max(half, panel.getView().getWidthBounds(labels.inner[0]) / 2);
			half = Math.max(half, panel.getView().getWidthBounds(labels.inner[labels.getCount() - 1]) / 2);
		}
		return Math.ceil(half);
	}

	/** The view's axis line brush (from the palette). */
	public Brush getAxisLineBrush()
	{
		return getChartView().getAxisLineBrush();
	}

	/** The view's font brush unless one was set on the chart. */
	public Brush getFontBrush()
	{
		Brush b = super.getFontBrush();
		return b != null ? b : getChartView().getFontBrush();
	}

	/** Palette brush for the series at the index (cycling), or null without a palette. */
	public Brush getPaletteBrush(BrushCollection palette, int index)
	{
		if (palette == null || palette.getCount() == 0 || index < 0)
		{
			return null;
		}
		return palette.inner[index % palette.getCount()];
	}
}
