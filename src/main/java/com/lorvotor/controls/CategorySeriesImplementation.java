package com.lorvotor.controls;

/**
 * A series over category items. Rendering fills the current CategoryFrame for the view
 * (prepareFrame) and turns it into shapes (renderFrame).
 */
abstract class CategorySeriesImplementation extends SeriesImplementation
{
	private CategoryFrame _currentFrame = new CategoryFrame();
	private CategoryFrame _thumbnailFrame = new CategoryFrame();

	public abstract AxisImplementation fetchXAxis();

	public abstract AxisImplementation fetchYAxis();

	public CategoryFrame getCurrentFrame()
	{
		return _currentFrame;
	}

	public CategorySeriesView getCategoryView()
	{
		return (CategorySeriesView)getView();
	}

	/** Where the items sit on a category axis: on its lines (MODE0) or in its slots. */
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE0;
	}

	/** Whether the series can draw in this view now. */
	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		return viewportRect != null && !viewportRect.getIsEmpty() && windowRect != null && !windowRect.getIsEmpty()
			&& getFastItemsSource() != null && fetchXAxis() != null && fetchYAxis() != null;
	}

	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		frame.clearFrame();
	}

	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
	}

	/** Drops the drawn shapes of the view. */
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		CategorySeriesView cv = Caster.dynamicCast(view, CategorySeriesView.class);
		if (cv != null)
		{
			cv.getMarkers().setCount(0);
		}
	}

	protected void renderSeriesOverride(boolean animate)
	{
		renderView(_currentFrame, getCategoryView());
	}

	private void renderView(CategoryFrame frame, CategorySeriesView view)
	{
		if (!validateSeries(view.getViewport(), view.getWindowRect(), view))
		{
			frame.clearFrame();
			clearRendering(true, view);
			return;
		}
		prepareFrame(frame, view);
		renderFrame(frame, view);
	}

	protected void renderThumbnailOverride(SeriesView thumbnailView)
	{
		renderView(_thumbnailFrame, (CategorySeriesView)thumbnailView);
	}

	/** The item whose category is nearest the pixel's x. */
	public Object item(Object sender, Point point)
	{
		CategoryAxisBaseImplementation xAxis = Caster.dynamicCast(fetchXAxis(), CategoryAxisBaseImplementation.class);
		SeriesView view = getView();
		if (xAxis == null || getFastItemsSource() == null || getFastItemsSource().getCount() == 0 || view.getViewport() == null || view.getViewport().getIsEmpty())
		{
			return null;
		}
		ScalerParamsImplementation p = new ScalerParamsImplementation(view.getWindowRect(), view.getViewport(), xAxis.getIsInverted());
		double u = xAxis.getUnscaledValue(xAxis.isVertical() ? point.getY() : point.getX(), p);
		if (xAxis.getCategoryMode() != CategoryMode.MODE0)
		{
			u -= 0.5;
		}
		int index = (int)Math.round(u);
		index = Math.max(0, Math.min(getFastItemsSource().getCount() - 1, index));
		return getFastItemsSource().getItem(index);
	}
}
