/*
 * Keeps the ordered layers, one visual series per layer, and per-item stack totals. Any change to
 * the layer list rebuilds the visual series. Each render first restacks through prepareData, which
 * pushes the items source, value path and axes into every visual series and records each layer's
 * starting lows and highs; then each visual series that is in a chart renders. The stacked series
 * draws nothing itself, and its axis range spans the stack totals with zero included.
 */
package com.lorvotor.controls;

/**
 * A series of stacked layers. Each item's positive values pile up from zero upward and negative
 * ones downward; every layer learns where it starts (low and high values) and is drawn by a
 * visual series (an area fragment) made for it.
 */
abstract class StackedSeriesBaseImplementation extends CategorySeriesImplementation
{
	public CategoryFrame currentFrame = new CategoryFrame();
	public CategoryFrame thumbnailFrame = new CategoryFrame();

	/**
	 * Layers in stacking order; any change runs rebuildVisualSeries through the handler set in the
	 * constructor.
	 */
	private ObservableCollection__1<StackedFragmentSeriesImplementation> _series = new ObservableCollection__1<StackedFragmentSeriesImplementation>(new TypeInfo(StackedFragmentSeriesImplementation.class));
	private StackedSeriesManager _stackedSeriesManager = new StackedSeriesManager();
	private CategoryFrame _alternateFrame = new CategoryFrame();
	private CategoryFramePreparer _framePreparer = new CategoryFramePreparer(this);
	/**
	 * Per item, the total of every layer's negative values; the highs below hold the non-negative
	 * totals, and prepareData rebuilds both.
	 */
	private double[] _lows = new double[0];
	private double[] _highs = new double[0];
	private boolean _reverseLegendOrder;

	public StackedSeriesBaseImplementation()
	{
		_series.setCollectionChanged(new NotifyCollectionChangedEventHandler(this, "StackedSeriesBaseImplementation.seriesChanged")
		{
			public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
			{
				StackedSeriesBaseImplementation.this.rebuildVisualSeries();
			}
		});
	}

	protected SeriesView createView()
	{
		return new CategorySeriesView(this);
	}

	public ObservableCollection__1<StackedFragmentSeriesImplementation> getSeries()
	{
		return _series;
	}
	public ObservableCollection__1<StackedFragmentSeriesImplementation> getActualSeries()
	{
		return _series;
	}
	public StackedSeriesManager getStackedSeriesManager()
	{
		return _stackedSeriesManager;
	}
	public double[] getLows()
	{
		return _lows;
	}
	public double[] getHighs()
	{
		return _highs;
	}
	public boolean getReverseLegendOrder()
	{
		return _reverseLegendOrder;
	}
	public boolean setReverseLegendOrder(boolean value)
	{
		_reverseLegendOrder = value;
		return value;
	}
	public CategoryFrame getAlternateFrame()
	{
		return _alternateFrame;
	}
	public CategoryFramePreparer getFramePreparer()
	{
		return _framePreparer;
	}
	public CategorySeriesView getStackedView()
	{
		return getCategoryView();
	}
	public CategorySeriesView getSeriesView()
	{
		return getCategoryView();
	}
	protected CategoryAxisBaseImplementation getCategoryAxis()
	{
		return Caster.dynamicCast(fetchXAxis(), CategoryAxisBaseImplementation.class);
	}
	public double getResolution()
	{
		return 1.0;
	}

	/** The value axis reads the stacks again; true when its range changed. */
	public boolean updateNumericAxisRange()
	{
		NumericAxisBaseImplementation axis = Caster.dynamicCast(fetchYAxis(), NumericAxisBaseImplementation.class);
		// Gives false, changing nothing, when the y axis is not a NumericAxisBaseImplementation.
		return axis != null && axis.updateRange();
	}

	public void registerForAxis(AxisImplementation axis)
	{
		if (axis != null)
		{
			axis.registerSeries(this);
		}
	}

	public void deregisterForAxis(AxisImplementation axis)
	{
		if (axis != null)
		{
			axis.deregisterSeries(this);
		}
	}

	/** An area fragment drawing the layer. */
	protected AnchoredCategorySeriesImplementation createVisualSeries(StackedFragmentSeriesImplementation fragment)
	{
		AreaFragmentImplementation visual = new AreaFragmentImplementation();
		visual.setParentSeries(this);
		visual.setLogicalSeriesLink(fragment);
		return visual;
	}

	/** One visual series per layer, in layer order, split by sign. */
	private void rebuildVisualSeries()
	{
		// Takes every old visual series out of the chart before the list is cleared.
		for (int i = 0; i < _stackedSeriesManager.getSeriesVisual().getCount(); i++)
		{
			_stackedSeriesManager.getSeriesVisual().inner[i].setSeriesViewer(null);
		}
		_stackedSeriesManager.getSeriesVisual().clear();
		for (int i = 0; i < _series.getCount(); i++)
		{
			StackedFragmentSeriesImplementation fragment = _series.inner[i];
			// A layer keeps its visual series across rebuilds; one is created only the first time
			// the layer has none.
			fragment.setParentSeries(this);
			AnchoredCategorySeriesImplementation visual = Caster.dynamicCast(fragment.getVisualSeriesLink(), AnchoredCategorySeriesImplementation.class);
			if (visual == null)
			{
				visual = createVisualSeries(fragment);
				fragment.setVisualSeriesLink(visual);
			}
			_stackedSeriesManager.getSeriesVisual().add(visual);
			if (getSeriesViewer() != null)
			{
				// The visual series takes its own unique index from the chart before it joins it.
				visual.uniqueIndex = -1;
				visual.uniqueIndex = getSeriesViewer().freeUniqueIndex();
			}
			visual.setSeriesViewer(getSeriesViewer());
		}
		makeRenderPending();
	}

	/** Works out each layer's start on its stack and the stack totals per item. */
	protected void prepareData()
	{
		FastItemsSource source = getFastItemsSource();
		// Both arrays are sized to the item count and start at zero; with no source they are
		// empty, and getRange then returns null.
		int count = source != null ? source.getCount() : 0;
		_lows = new double[count];
		_highs = new double[count];
		_stackedSeriesManager.getPositiveSeries().clear();
		_stackedSeriesManager.getNegativeSeries().clear();
		for (int f = 0; f < _series.getCount(); f++)
		{
			StackedFragmentSeriesImplementation fragment = _series.inner[f];
			AnchoredCategorySeriesImplementation visual = Caster.dynamicCast(fragment.getVisualSeriesLink(), AnchoredCategorySeriesImplementation.class);
			if (visual != null)
			{
				// Keeps each visual series on the stacked series' items source and the layer's
				// value path, so its value column holds this layer's values.
				if (visual.getItemsSource() != getItemsSource())
				{
					visual.setItemsSource(getItemsSource());
				}
				if (visual.getValueMemberPath() != fragment.getValueMemberPath())
				{
					visual.setValueMemberPath(fragment.getValueMemberPath());
				}
				HorizontalAnchoredCategorySeriesImplementation h = Caster.dynamicCast(visual, HorizontalAnchoredCategorySeriesImplementation.class);
				NumericYAxisImplementation y = Caster.dynamicCast(fetchYAxis(), NumericYAxisImplementation.class);
				// The axes are reassigned only for a horizontal visual series with a numeric y
				// axis, and only when either axis differs.
				if (h != null && y != null && (h.getXAxis() != getCategoryAxis() || h.getYAxis() != y))
				{
					h.setXAxis(getCategoryAxis());
					h.setYAxis(y);
				}
			}
			IFastItemColumn__1<Double> column = visual != null ? visual.getValueColumn() : null;
			fragment.getLowValues().clear();
			fragment.getHighValues().clear();
			double sum = 0;
			for (int i = 0; i < count; i++)
			{
				double v = column != null && i < column.getCount() ? column.getItem(i) : Double.NaN;
				// Starts are recorded before this layer's value is added, so they hold only the
				// earlier layers' totals. Example at one item with layers 3, then -2, then 5:
				// starts (low, high) are (0, 0), (0, 3) and (-2, 3), and the totals end at -2 and
				// 8.
				fragment.getLowValues().add(_lows[i]);
				fragment.getHighValues().add(_highs[i]);
				// NaN or infinite values, and items past the column's end, still get starts but
				// add nothing to either stack.
				if (Double.isNaN(v) || Double.isInfinite(v))
				{
					continue;
				}
				sum += v;
				if (v < 0)
				{
					_lows[i] += v;
				}
				else
				{
					_highs[i] += v;
				}
			}
			// The side goes by the sign of the layer's total, so values 5 and -2 make a positive
			// layer even though its -2 went on the negative stack.
			fragment.setPositive(sum >= 0);
			if (visual != null)
			{
				(fragment.getPositive() ? _stackedSeriesManager.getPositiveSeries() : _stackedSeriesManager.getNegativeSeries()).add(visual);
			}
		}
	}

	/** The stacks' range on the value axis. */
	public AxisRange getRange(AxisImplementation axis)
	{
		// Only this series' own y axis gets a range, and only once there are items.
		if (axis == null || axis != fetchYAxis() || _lows.length == 0)
		{
			return null;
		}
		// Starting both ends at zero keeps zero in the range: lows -2, 0 with highs 8, 6 give -2
		// to 8, while highs 4, 6 alone give 0 to 6.
		double min = 0;
		double max = 0;
		for (int i = 0; i < _lows.length; i++)
		{
			min = Math.min(min, _lows[i]);
			max = Math.max(max, _highs[i]);
		}
		return new AxisRange(min, max);
	}

	protected void onFastItemsSourceChanged(FastItemsSource oldValue, FastItemsSource newValue)
	{
		prepareData();
		updateNumericAxisRange();
	}

	/** Restacks and renders every layer's visual series. */
	public void renderSeries(boolean animate)
	{
		// Restacking comes before the base render, so every layer's starts are current when its
		// visual series renders.
		prepareData();
		super.renderSeries(animate);
		for (int i = 0; i < _stackedSeriesManager.getSeriesVisual().getCount(); i++)
		{
			AnchoredCategorySeriesImplementation visual = _stackedSeriesManager.getSeriesVisual().inner[i];
			if (visual.getSeriesViewer() != null)
			{
				visual.renderSeries(animate);
			}
		}
	}

	/** The stacked series draws through its layers, not by itself. */
	protected void renderSeriesOverride(boolean animate)
	{
		currentFrame.clearFrame();
	}

	public void notifyThumbnailAppearanceChanged()
	{
		super.notifyThumbnailAppearanceChanged();
		for (int i = 0; i < _stackedSeriesManager.getSeriesVisual().getCount(); i++)
		{
			_stackedSeriesManager.getSeriesVisual().inner[i].notifyThumbnailAppearanceChanged();
		}
	}

	/** The layers' visual series join (or leave) the chart with the stacked series. */
	protected void onSeriesViewerChanged(SeriesViewerImplementation oldValue, SeriesViewerImplementation newValue)
	{
		// Each layer's visual series takes a fresh unique index from the new chart and then
		// follows the stacked series into it, or out when newValue is null.
		super.onSeriesViewerChanged(oldValue, newValue);
		for (int i = 0; i < _stackedSeriesManager.getSeriesVisual().getCount(); i++)
		{
			AnchoredCategorySeriesImplementation visual = _stackedSeriesManager.getSeriesVisual().inner[i];
			if (newValue != null)
			{
				visual.uniqueIndex = -1;
				visual.uniqueIndex = newValue.freeUniqueIndex();
			}
			visual.setSeriesViewer(newValue);
		}
	}

	public void provideContext(Object context, Object hitContext)
	{
		super.provideContext(context, hitContext);
		for (int i = 0; i < _stackedSeriesManager.getSeriesVisual().getCount(); i++)
		{
			_stackedSeriesManager.getSeriesVisual().inner[i].provideContext(context, hitContext);
		}
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	}
}
