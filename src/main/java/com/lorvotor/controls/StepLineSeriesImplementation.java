package com.lorvotor.controls;

/** A line level across each category, stepping up or down at the boundaries between them. */
class StepLineSeriesImplementation extends LineSeriesImplementation
{
	public StepLineSeriesImplementation()
	{
		setDefaultStyleKey(StepLineSeriesImplementation.class);
	}

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE1;
	}

	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.prepareFrame(frame, view);
		stepFrame(this, frame, view);
	}

	/**
	 * Replaces each bucket (centred in its category) by two at the category's edges with the same
	 * values, so the shape runs level across the category and steps at its boundaries.
	 */
	static void stepFrame(HorizontalAnchoredCategorySeriesImplementation series, CategoryFrame frame, CategorySeriesView view)
	{
		CategoryAxisBaseImplementation xAxis = series.getCachedXAxis();
		if (xAxis == null || frame.buckets.getCount() == 0)
		{
			return;
		}
		double half = 0.5 * view.getBucketCalculator().bucketSize * xAxis.getCategorySize(view.getWindowRect(), view.getViewport());
		if (xAxis.getIsInverted())
		{
			half = -half;
		}
		List__1<float[]> steps = new List__1<float[]>(new TypeInfo(float[].class));
		for (int i = 0; i < frame.buckets.getCount(); i++)
		{
			float[] b = frame.buckets.inner[i];
			steps.add(new float[] { (float)(b[0] - half), b[1], b[2] });
			steps.add(new float[] { (float)(b[0] + half), b[1], b[2] });
		}
		frame.buckets = steps;
		frame.bumpVersion();
	}
}
