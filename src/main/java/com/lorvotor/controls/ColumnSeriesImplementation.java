/*
 * Turns each category frame into column shapes: renderFrame builds one rectangle per bucket,
 * spanning from its value to the world zero line, and puts the group into the view's columns path,
 * which clearRendering empties.
 */
package com.lorvotor.controls;

/** Columns from the zero line to each value, in the series' group of each category slot. */
class ColumnSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	public ColumnSeriesImplementation()
	{
		setDefaultStyleKey(ColumnSeriesImplementation.class);
	}

	protected SeriesView createView()
	{
		return new ColumnSeriesView(this);
	}

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE2;
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((ColumnSeriesView)view).getColumns().setData(null);
	}

	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		ColumnSeriesView columnView = (ColumnSeriesView)view;
		renderManager.initCategoryRenderSettings(this, Boolean.FALSE, getCachedXAxis(), null, getBucketSize(view), getFirstBucket(view));
		renderManager.setCategoryShapeAppearance(columnView.getColumns(), true, true, true, true);
		// The width is the item span but at least 1, so a column never collapses to zero width.
		double width = Math.max(1, getItemSpan());
		double zero = getWorldZeroValue(view);
		GeometryGroup group = new GeometryGroup();
		for (int i = 0; i < frame.buckets.getCount(); i++)
		{
			float[] b = frame.buckets.inner[i];
			// A bucket with no x position or no value is skipped, leaving a gap instead of a
			// NaN-sized rectangle.
			if (Float.isNaN(b[0]) || Float.isNaN(b[2]))
			{
				continue;
			}
			double left = b[0] - width / 2;
			// Min and max keep the height positive on both sides of zero: a value at 30 with zero
			// at 80 gives top 30 and height 50.
			double top = Math.min(b[2], zero);
			double bottom = Math.max(b[2], zero);
			group.getChildren().add(new RectangleGeometry(new Rect(left, top, width, bottom - top), 0, 0));
		}
		columnView.getColumns().setData(group);
		view.updateFrameVersion(frame);
		view.makeDirty();
	}
}
