package com.lorvotor.controls;

/**
 * Splits a category series' items into buckets of bucketSize items, one bucket per few pixels
 * when items outnumber pixels. calculateBuckets finds the buckets in the zoom window; getBucket
 * gives {centre index, lowest value, highest value} in data units.
 */
class CategoryBucketCalculator
{
	public int bucketSize = 1;
	public int firstBucket;
	public int lastBucket = -1;

	private CategorySeriesView _view;

	public CategoryBucketCalculator()
	{
	}

	public CategoryBucketCalculator(CategorySeriesView view)
	{
		_view = view;
	}

	public CategorySeriesView getView()
	{
		return _view;
	}

	/** The number of items to bucket. */
	protected int getItemCount()
	{
		return _view != null ? _view.getModel().getItemCount() : 0;
	}

	/**
	 * Buckets hold as many items as share one resolution-wide run of pixels; the window's items
	 * (with one more on each side, so lines reach the edges) are covered.
	 */
	public void calculateBuckets(double resolution)
	{
		int count = getItemCount();
		if (count == 0 || _view == null || _view.getViewport() == null || _view.getViewport().getIsEmpty())
		{
			bucketSize = 1;
			firstBucket = 0;
			lastBucket = -1;
			return;
		}
		Rect window = _view.getWindowRect();
		Rect viewport = _view.getViewport();
		double visible = Math.max(1, count * window._width);
		double pixels = Math.max(1, viewport._width / Math.max(resolution, 1e-6));
		bucketSize = Math.max(1, (int)Math.floor(visible / pixels));
		int firstItem = Math.max(0, (int)Math.floor(window._left * count) - 1);
		int lastItem = Math.min(count - 1, (int)Math.ceil((window._left + window._width) * count) + 1);
		firstBucket = firstItem / bucketSize;
		lastBucket = lastItem / bucketSize;
	}

	/** The value of the item, NaN when there is none. */
	protected double getValue(int index)
	{
		return Double.NaN;
	}

	public float[] getBucket(int bucket)
	{
		int count = getItemCount();
		int start = Math.min(bucket * bucketSize, count - 1);
		int end = Math.min(start + bucketSize - 1, count - 1);
		double lo = Double.NaN;
		double hi = Double.NaN;
		for (int i = start; i <= end; i++)
		{
			double v = getValue(i);
			if (Double.isNaN(v) || Double.isInfinite(v))
			{
				continue;
			}
			lo = Double.isNaN(lo) ? v : Math.min(lo, v);
			hi = Double.isNaN(hi) ? v : Math.max(hi, v);
		}
		return new float[] { (float)(0.5 * (start + end)), (float)lo, (float)hi };
	}
}
