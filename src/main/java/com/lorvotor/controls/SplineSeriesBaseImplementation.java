package com.lorvotor.controls;

/**
 * A series drawn as a smooth (natural cubic spline) curve through its points: the frame's
 * buckets are filled in with points along the spline between neighbouring values.
 */
abstract class SplineSeriesBaseImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	/** Pixels between samples along the curve. */
	private static final double SAMPLE_SPACING = 4;

	private double[] _uColumn = new double[0];

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE0;
	}

	public SplineType getSplineType()
	{
		return SplineType.NATURAL;
	}

	/** The spline's second derivatives, one per item. */
	public double[] getUColumn()
	{
		return _uColumn;
	}

	public Object setUColumn(Object value)
	{
		_uColumn = value instanceof double[] ? (double[])value : new double[0];
		return value;
	}

	public double convertToSingle(double value)
	{
		return (float)value;
	}

	public double getOffset(CategoryAxisBaseImplementation axis, Rect windowRect, Rect viewportRect)
	{
		return getFramePreparer().getOffset(axis, windowRect, viewportRect);
	}

	/** Places a marker at the bucket when it doesn't collide, for the item at index. */
	public boolean prepareMarker(CategoryFrame frame, float[] bucket, CollisionAvoider collisionAvoider, int index, int markerIndex, CategorySeriesView view, int bucketIndex)
	{
		double x = bucket[0];
		double y = bucket[1];
		if (Double.isNaN(x) || Double.isNaN(y) || Double.isInfinite(x) || Double.isInfinite(y) || !collisionAvoider.tryAdd(new Rect(x - 5.0, y - 5.0, 11.0, 11.0)))
		{
			return false;
		}
		frame.markers.add(new Point(x, y));
		if (markerIndex >= view.getMarkers().getCount())
		{
			view.getMarkers().setCount(markerIndex + 1);
		}
		Marker m = view.getMarkers().getItem(markerIndex);
		DataContext dc = Caster.dynamicCast(m.getContent(), DataContext.class);
		if (dc != null && getFastItemsSource() != null && index >= 0 && index < getFastItemsSource().getCount())
		{
			dc.setItem(getFastItemsSource().getItem(index));
		}
		m.setMarkerBucket(bucketIndex);
		return true;
	}

	/** Items placed by a sorting (date) axis; other axes go through prepareFrame. */
	public void prepareDateTimeFrame(CategoryFrame frame, Rect windowRect, Rect viewportRect, CategoryAxisBaseImplementation xAxis, NumericYAxisImplementation yAxis, CategorySeriesView view)
	{
		prepareFrame(frame, view);
	}

	/** The straight frame, then the curve sampled between each pair of known points. */
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.prepareFrame(frame, view);
		double[] u = sampleSpline(frame, getSplineType());
		if (u != null)
		{
			setUColumn(u);
		}
	}

	/**
	 * Fits the spline through the frame's buckets and adds points along it between each pair of
	 * known ones. Returns the second derivatives, or null with fewer than three buckets.
	 */
	static double[] sampleSpline(CategoryFrame frame, SplineType type)
	{
		final List__1<float[]> source = frame.buckets;
		final int n = source.getCount();
		if (n < 3)
		{
			return null;
		}
		double wiggle = type == SplineType.NATURAL ? Double.NaN : 0;
		double[] u = (double[])Numeric.safeCubicSplineFit(n, new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return (double)source.inner[i][0];
			}
		}, new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return (double)source.inner[i][2];
			}
		}, wiggle, wiggle);
		List__1<float[]> curve = new List__1<float[]>(new TypeInfo(float[].class));
		for (int k = 0; k < n; k++)
		{
			float[] b = source.inner[k];
			curve.add(b);
			if (k == n - 1)
			{
				break;
			}
			float[] c = source.inner[k + 1];
			double u0 = u[k];
			double u1 = u[k + 1];
			if (Float.isNaN(b[2]) || Float.isNaN(c[2]) || Double.isNaN(u0) || Double.isNaN(u1))
			{
				continue;
			}
			double h = c[0] - b[0];
			int samples = (int)Math.floor(Math.abs(h) / SAMPLE_SPACING);
			for (int s = 1; s < samples; s++)
			{
				double x = b[0] + h * s / samples;
				double a = (c[0] - x) / h;
				double bb = 1 - a;
				double y = a * b[2] + bb * c[2] + ((a * a * a - a) * u0 + (bb * bb * bb - bb) * u1) * h * h / 6.0;
				curve.add(new float[] { (float)x, (float)y, (float)y });
			}
		}
		frame.buckets = curve;
		frame.bumpVersion();
		return u;
	}
}
