package com.lorvotor.controls;

/**
 * An anchored series drawn across a category x axis against a numeric y axis: line, area,
 * column and their spline and step forms. prepareFrame scales the buckets and markers into
 * pixels; subclasses turn the frame into shapes in renderFrame.
 */
abstract class HorizontalAnchoredCategorySeriesImplementation extends AnchoredCategorySeriesImplementation
{
	public CategorySeriesRenderManager renderManager = new CategorySeriesRenderManager();

	private CategoryAxisBaseImplementation _xAxis;
	private NumericYAxisImplementation _yAxis;
	private CategoryFramePreparer _framePreparer;
	private AnchoredCategorySeriesView _anchoredView;

	public HorizontalAnchoredCategorySeriesImplementation()
	{
		_framePreparer = new CategoryFramePreparer(this);
	}

	public CategoryAxisBaseImplementation getXAxis()
	{
		return _xAxis;
	}

	public CategoryAxisBaseImplementation setXAxis(CategoryAxisBaseImplementation value)
	{
		changeAxis(_xAxis, value);
		_xAxis = value;
		return value;
	}

	public NumericYAxisImplementation getYAxis()
	{
		return _yAxis;
	}

	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		changeAxis(_yAxis, value);
		_yAxis = value;
		return value;
	}

	public AxisImplementation fetchXAxis()
	{
		return _xAxis;
	}

	public NumericYAxisImplementation fetchYAxis()
	{
		return _yAxis;
	}

	public CategoryAxisBaseImplementation getCachedXAxis()
	{
		return _xAxis;
	}

	public CategoryFramePreparer getFramePreparer()
	{
		return _framePreparer;
	}

	public CategoryFramePreparer getFramePreparer(CategorySeriesView view)
	{
		return _framePreparer;
	}

	protected void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		_anchoredView = (AnchoredCategorySeriesView)view;
	}

	public AnchoredCategorySeriesView getAnchoredView()
	{
		return _anchoredView;
	}

	/** Pixels one item takes on the x axis: its group in MODE2, else its category. */
	public double getItemSpan()
	{
		SeriesView view = getView();
		if (_xAxis == null || view.getViewport() == null || view.getViewport().getIsEmpty())
		{
			return 0;
		}
		if (preferredCategoryMode(_xAxis) == CategoryMode.MODE2)
		{
			return _xAxis.getGroupSize(view.getWindowRect(), view.getViewport());
		}
		return _xAxis.getCategorySize(view.getWindowRect(), view.getViewport());
	}

	/** Pixels per bucket. */
	public double getResolution()
	{
		return 1.0;
	}

	public Object getBucketSize(CategorySeriesView view)
	{
		return Integer.valueOf(view.getBucketCalculator().bucketSize);
	}

	public Object getFirstBucket(CategorySeriesView view)
	{
		return Integer.valueOf(view.getBucketCalculator().firstBucket);
	}

	/** Markers are drawn unless the type is NONE or UNSET. */
	public boolean shouldDisplayMarkers()
	{
		return getMarkerType() != null && getMarkerType() != MarkerType.NONE && getMarkerType() != MarkerType.UNSET;
	}

	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		return super.validateSeries(viewportRect, windowRect, view) && _xAxis.getSeriesViewer() != null
			&& _yAxis.getSeriesViewer() != null && _yAxis.getHasRange();
	}

	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		_framePreparer.prepareFrame(frame, view);
	}

	/** Base: keeps one marker per frame marker, each knowing its item. */
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		view.getMarkers().setCount(frame.markers.getCount());
		view.updateMarkers(frame);
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		if (wipeClean)
		{
			view.makeDirty();
		}
	}

	/** The items from the first to the last index, in order. */
	public Object[] getCategoryItems(int startIndex, int endIndex)
	{
		FastItemsSource source = getFastItemsSource();
		if (source == null || startIndex < 0 || endIndex < startIndex)
		{
			return new Object[0];
		}
		int end = Math.min(endIndex, source.getCount() - 1);
		Object[] items = new Object[Math.max(0, end - startIndex + 1)];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = source.getItem(startIndex + i);
		}
		return items;
	}

	/** Per-category style overrides are asked for only when a handler is set. */
	public Object shouldOverrideCategoryStyle()
	{
		return Boolean.valueOf(getAssigningCategoryStyle() != null);
	}

	private Action__1<AssigningCategoryStyleEventArgs> _assigningCategoryStyle;
	public Action__1<AssigningCategoryStyleEventArgs> getAssigningCategoryStyle()
	{
		return _assigningCategoryStyle;
	}
	public Action__1<AssigningCategoryStyleEventArgs> setAssigningCategoryStyle(Action__1<AssigningCategoryStyleEventArgs> value)
	{
		_assigningCategoryStyle = value;
		makeRenderPending();
		return value;
	}

	/**
	 * Asks the handler for the style of the items from startIndex to endIndex (-1 for the first
	 * visible) and keeps its answer in the render manager.
	 */
	public void performCategoryStyleOverride(List__1<float[]> buckets, int startIndex, int endIndex, CategoryAxisBaseImplementation xAxis, ScalerParamsImplementation xParams, boolean isThumbnail)
	{
		AssigningCategoryStyleEventArgs args = (AssigningCategoryStyleEventArgs)renderManager.getCategoryOverrideArgs();
		if (args == null || _assigningCategoryStyle == null)
		{
			return;
		}
		int first = startIndex < 0 ? Math.max(0, getAnchoredView().getBucketCalculator().firstBucket * getAnchoredView().getBucketCalculator().bucketSize) : startIndex;
		args.setStartIndex(first);
		args.setEndIndex(Math.max(first, endIndex - 1));
		_assigningCategoryStyle.invoke(args);
	}

	/** The pixel y of value 0 on the y axis, kept inside the viewport. */
	public double getWorldZeroValue(CategorySeriesView view)
	{
		Rect vp = view.getViewport();
		if (_yAxis == null || vp == null || vp.getIsEmpty())
		{
			return 0;
		}
		double zero = _yAxis.getScaledValue(0, new ScalerParamsImplementation(view.getWindowRect(), vp, _yAxis.getIsInverted()));
		if (Double.isNaN(zero))
		{
			return vp._top + vp._height;
		}
		return Math.max(vp._top, Math.min(vp._top + vp._height, zero));
	}

	/** Series grow in from the zero line. */
	protected double getTransitionInStartY(CategorySeriesView view)
	{
		return getWorldZeroValue(view);
	}

	/** Closes an area outline down to the zero line under its last and first points. */
	public void terminatePolygon(PointCollection polygon, int count, CategorySeriesView view)
	{
		if (polygon.getCount() == 0)
		{
			return;
		}
		double zero = getWorldZeroValue(view);
		double lastX = polygon.inner[polygon.getCount() - 1].getX();
		double firstX = polygon.inner[0].getX();
		polygon.add(new Point(lastX, zero));
		polygon.add(new Point(firstX, zero));
	}

	public void notifyThumbnailAppearanceChanged()
	{
		super.notifyThumbnailAppearanceChanged();
	}

	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return UnknownValuePlotting.DONTPLOT;
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		makeRenderPending();
	}
}
