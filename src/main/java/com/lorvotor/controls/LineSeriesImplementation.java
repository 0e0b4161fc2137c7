/*
 * Renders a category series as a line. It makes a LineSeriesView and keeps it, typed, in _lineView
 * once created. On each frame the base class renders first, then the line is styled and, when
 * needed, its path is rebuilt. Clearing the rendering also empties that path.
 */
package com.lorvotor.controls;

/** A polyline through the items' values, with optional markers. */
class LineSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	private LineSeriesView _lineView;

	public LineSeriesImplementation()
	{
		setDefaultStyleKey(LineSeriesImplementation.class);
	}

	protected SeriesView createView()
	{
		return new LineSeriesView(this);
	}

	protected void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		_lineView = (LineSeriesView)view;
	}

	public LineSeriesView getLineView()
	{
		return _lineView;
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((LineSeriesView)view).clearLine();
	}

	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		renderLine(this, frame, view);
	}

	/** Styles the view's line from the series and rasterizes the frame into it when it changed. */
	static void renderLine(final HorizontalAnchoredCategorySeriesImplementation series, CategoryFrame frame, CategorySeriesView view)
	{
		LineSeriesView lineView = (LineSeriesView)view;
		// The anonymous handler answers item requests for a start and end index by calling the
		// series' getCategoryItems.
		series.renderManager.initCategoryRenderSettings(series, series.shouldOverrideCategoryStyle(), series.getCachedXAxis(), new GetCategoryItemsHandler(series, "HorizontalAnchoredCategorySeriesImplementation.getCategoryItems")
		{
			public Object[] invoke(int start, int end)
			{
				return series.getCategoryItems(start, end);
			}
		}, series.getBucketSize(view), series.getFirstBucket(view));
		// Style overrides run only when the render manager produced override arguments; they get
		// the frame's buckets and the value column's count.
		if (series.renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParamsImplementation xParams = new ScalerParamsImplementation(view.getWindowRect(), view.getViewport(), series.getCachedXAxis().getIsInverted());
			series.performCategoryStyleOverride(frame.buckets, -1, series.getValueColumn().getCount(), series.getCachedXAxis(), xParams, view.getIsThumbnailView());
		}
		series.renderManager.setCategoryShapeAppearance(lineView.getLine(), true, false, false, true);
		// Styling above happens on every frame, but the line is rasterized only for a frame the
		// view reports dirty, and the frame's version is then recorded with the view.
		if (view.checkFrameDirty(frame))
		{
			lineView.rasterizeLine(frame.buckets, view.getBucketCalculator().bucketSize, series.getResolution(), series.getUnknownValuePlotting());
			view.updateFrameVersion(frame);
		}
	}
}
