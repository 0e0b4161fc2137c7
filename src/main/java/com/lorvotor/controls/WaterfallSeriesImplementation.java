/*
 * renderFrame turns each valid bucket into a column that runs from the previous drawn value to
 * this one, starting from the world zero value. It sorts the columns into two geometry groups,
 * which the column view draws with its positive and negative paths. The setters for the negative
 * brush and the radii only mark the series render-pending, so a change shows at the next frame.
 * clearRendering empties both paths after the base clearing.
 */
package com.lorvotor.controls;

/**
 * Columns from each item's value to the next: a rise in the series brush, a fall in the negative
 * brush, with rounded corners of radius x and y.
 */
class WaterfallSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	private Brush _negativeBrush;
	private double _radiusX;
	private double _radiusY;

	public WaterfallSeriesImplementation()
	{
		setDefaultStyleKey(WaterfallSeriesImplementation.class);
	}

	protected SeriesView createView()
	{
		return new ColumnSeriesView(this);
	}

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE2;
	}

	public Brush getNegativeBrush()
	{
		return _negativeBrush;
	}
	public Brush setNegativeBrush(Brush value)
	{
		_negativeBrush = value;
		makeRenderPending();
		return value;
	}
	public double getRadiusX()
	{
		return _radiusX;
	}
	public double setRadiusX(double value)
	{
		_radiusX = value;
		makeRenderPending();
		return value;
	}
	public double getRadiusY()
	{
		return _radiusY;
	}
	public double setRadiusY(double value)
	{
		_radiusY = value;
		makeRenderPending();
		return value;
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((ColumnSeriesView)view).getColumns().setData(null);
		((ColumnSeriesView)view).getNegativeColumns().setData(null);
	}

	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		ColumnSeriesView columnView = (ColumnSeriesView)view;
		renderManager.initCategoryRenderSettings(this, Boolean.FALSE, getCachedXAxis(), null, getBucketSize(view), getFirstBucket(view));
		renderManager.setCategoryShapeAppearance(columnView.getColumns(), true, true, true, true);
		renderManager.setCategoryShapeAppearance(columnView.getNegativeColumns(), true, true, true, true);
		// Without a negative brush, falls use the series brush and look the same as rises.
		columnView.getNegativeColumns().setFill(_negativeBrush != null ? _negativeBrush : getActualBrush());
		// Width follows the item span but never drops below 1.
		double width = Math.max(1, getItemSpan());
		double previous = getWorldZeroValue(view);
		GeometryGroup rises = new GeometryGroup();
		GeometryGroup falls = new GeometryGroup();
		for (int i = 0; i < frame.buckets.getCount(); i++)
		{
			float[] b = frame.buckets.inner[i];
			// A skipped bucket leaves previous as it was, so the next column starts from the last
			// drawn value.
			if (Float.isNaN(b[0]) || Float.isNaN(b[2]))
			{
				continue;
			}
			double y = b[2];
			double top = Math.min(y, previous);
			// Example: previous 100 and y 60 give top 60, bottom 100 and height 40, and y <=
			// previous puts the column in rises; y 120 would put it in falls.
			double bottom = Math.max(y, previous);
			(y <= previous ? rises : falls).getChildren().add(new RectangleGeometry(new Rect(b[0] - width / 2, top, width, bottom - top), _radiusX, _radiusY));
			previous = y;
		}
		columnView.getColumns().setData(rises);
		columnView.getNegativeColumns().setData(falls);
		view.updateFrameVersion(frame);
		view.makeDirty();
	}
}
