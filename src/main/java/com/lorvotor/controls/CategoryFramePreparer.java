package com.lorvotor.controls;

/**
 * Fills a CategoryFrame for a horizontal anchored series: each bucket's centre goes through the x
 * axis (plus the offset to the slot or group centre) and its low and high values through the y
 * axis; markers go where they don't collide.
 */
class CategoryFramePreparer
{
	private CategorySeriesImplementation _series;
	private boolean _skipUnknowns;

	public CategoryFramePreparer()
	{
	}

	public CategoryFramePreparer(CategorySeriesImplementation series)
	{
		_series = series;
	}

	/** Unknown (NaN) values are skipped, joining their neighbours, instead of breaking the line. */
	public boolean setSkipUnknowns(boolean value)
	{
		_skipUnknowns = value;
		return value;
	}

	public boolean getSkipUnknowns()
	{
		return _skipUnknowns;
	}

	/** Pixels from a category's scaled position to where the series draws it. */
	public double getOffset(CategoryAxisBaseImplementation axis, Rect windowRect, Rect viewportRect)
	{
		CategoryMode mode = _series != null ? _series.preferredCategoryMode(axis) : CategoryMode.MODE0;
		if (mode == CategoryMode.MODE0 && axis.getCategoryMode() != CategoryMode.MODE0)
		{
			mode = CategoryMode.MODE1;
		}
		double offset;
		switch (mode)
		{
			case MODE1:
				offset = 0.5 * axis.getCategorySize(windowRect, viewportRect);
				break;
			case MODE2:
				offset = axis.getGroupCenter(groupIndexOf(axis), windowRect, viewportRect);
				break;
			default:
				offset = 0;
				break;
		}
		return (axis.isVertical() != axis.getIsInverted()) ? -offset : offset;
	}

	/** This series' place among the axis's MODE2 series. */
	private int groupIndexOf(CategoryAxisBaseImplementation axis)
	{
		int n = 0;
		List__1<SeriesImplementation> series = axis.getDirectSeries();
		for (int i = 0; i < series.getCount(); i++)
		{
			if (series.inner[i] == _series)
			{
				return n;
			}
			CategorySeriesImplementation cs = Caster.dynamicCast(series.inner[i], CategorySeriesImplementation.class);
			if (cs != null && cs.preferredCategoryMode(axis) == CategoryMode.MODE2)
			{
				n++;
			}
		}
		return n;
	}

	/** Fills the frame of a horizontal anchored series (other series prepare their own). */
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		frame.clearFrame();
		HorizontalAnchoredCategorySeriesImplementation series = Caster.dynamicCast(_series, HorizontalAnchoredCategorySeriesImplementation.class);
		if (series == null)
		{
			return;
		}
		CategoryAxisBaseImplementation xAxis = series.getCachedXAxis();
		NumericYAxisImplementation yAxis = series.fetchYAxis();
		Rect window = view.getWindowRect();
		Rect viewport = view.getViewport();
		CategoryBucketCalculator calc = view.getBucketCalculator();
		calc.calculateBuckets(series.getResolution());
		ScalerParamsImplementation xParams = new ScalerParamsImplementation(window, viewport, xAxis.getIsInverted());
		ScalerParamsImplementation yParams = new ScalerParamsImplementation(window, viewport, yAxis.getIsInverted());
		double offset = getOffset(xAxis, window, viewport);
		boolean markers = series.shouldDisplayMarkers();
		CollisionAvoider avoider = new CollisionAvoider();
		List__1<Integer> markerItems = new List__1<Integer>(new TypeInfo(Integer.class));
		for (int b = calc.firstBucket; b <= calc.lastBucket; b++)
		{
			float[] bucket = calc.getBucket(b);
			boolean unknown = Float.isNaN(bucket[1]);
			if (unknown && _skipUnknowns)
			{
				continue;
			}
			float x = (float)(xAxis.getScaledValue(bucket[0], xParams) + offset);
			float y0 = unknown ? Float.NaN : (float)yAxis.getScaledValue(bucket[1], yParams);
			float y1 = unknown ? Float.NaN : (float)yAxis.getScaledValue(bucket[2], yParams);
			frame.buckets.add(new float[] { x, y0, y1 });
			if (markers && !unknown)
			{
				Rect box = new Rect(x - 5.0, y1 - 5.0, 11.0, 11.0);
				if (avoider.tryAdd(box))
				{
					frame.markers.add(new Point(x, y1));
					markerItems.add(Integer.valueOf(Math.round(bucket[0])));
				}
			}
		}
		view.setMarkerItems(markerItems);
		frame.bumpVersion();
	}
}
