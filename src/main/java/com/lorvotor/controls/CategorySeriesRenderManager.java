package com.lorvotor.controls;

/**
 * Applies a category series' look to its shapes: fill (the brush) and stroke (the outline for
 * outlines, else the brush) from the series (or from a
 * per-category style override when one was asked for), thickness, dashes and opacity.
 */
class CategorySeriesRenderManager
{
	public double actualRenderOpacity = 1.0;

	private SeriesImplementation _series;
	private AssigningCategoryStyleEventArgs _categoryOverrideArgs;

	public Object getCategoryOverrideArgs()
	{
		return _categoryOverrideArgs;
	}

	/**
	 * Takes the series' look for this render; with shouldOverride true, makes the arguments a
	 * style override handler fills in (items from the first bucket on).
	 */
	public void initCategoryRenderSettings(SeriesImplementation series, Object shouldOverride, CategoryAxisBaseImplementation xAxis, GetCategoryItemsHandler getItems, Object bucketSize, Object firstBucket)
	{
		_series = series;
		actualRenderOpacity = series.getOpacity();
		if (Boolean.TRUE.equals(shouldOverride))
		{
			AssigningCategoryStyleEventArgs args = new AssigningCategoryStyleEventArgs();
			args.setGetItems(getItems);
			args.setFill(series.getActualBrush());
			args.setStroke(series.getActualOutline());
			args.setOpacity(actualRenderOpacity);
			args.setStrokeThickness(series.getThickness());
			int size = bucketSize instanceof Number ? ((Number)bucketSize).intValue() : 1;
			int first = firstBucket instanceof Number ? ((Number)firstBucket).intValue() : 0;
			args.setStartIndex(first * size);
			_categoryOverrideArgs = args;
		}
		else
		{
			_categoryOverrideArgs = null;
		}
	}

	/** Sets the shape's fill and/or stroke, thickness, dashes and opacity. */
	public void setCategoryShapeAppearance(Path path, boolean isStroke, boolean isFill, boolean isOutline, boolean useDashes)
	{
		if (_series == null)
		{
			return;
		}
		AssigningCategoryStyleEventArgs args = _categoryOverrideArgs;
		Brush fill = args != null && args.getFill() != null ? args.getFill() : _series.getActualBrush();
		Brush outline = args != null && args.getStroke() != null ? args.getStroke() : _series.getActualOutline();
		double opacity = args != null ? args.getOpacity() : actualRenderOpacity;
		double thickness = args != null ? args.getStrokeThickness() : _series.getThickness();
		if (isFill)
		{
			path.setFill(fill);
		}
		else
		{
			path.setFill(null);
		}
		if (isStroke)
		{
			path.setStroke(isOutline ? outline : fill);
			path.setStrokeThickness(thickness);
		}
		else
		{
			path.setStroke(null);
		}
		if (useDashes)
		{
			path.setStrokeDashArray(args != null && args.getStrokeDashArray() != null ? args.getStrokeDashArray() : _series.getDashArray());
		}
		path.setOpacity(opacity);
	}
}
