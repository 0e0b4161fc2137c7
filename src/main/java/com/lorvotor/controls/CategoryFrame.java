package com.lorvotor.controls;

/** One rendering of a category series: bucket pixels {x, y low, y high} and marker points. */
class CategoryFrame extends Frame
{
	public List__1<Point> markers = new List__1<Point>(new TypeInfo(Point.class));
	public List__1<float[]> buckets = new List__1<float[]>(new TypeInfo(float[].class));
	private int _version;

	public int getVersion()
	{
		return _version;
	}

	/** Marks the frame as changed, so views rasterize it again. */
	public void bumpVersion()
	{
		_version++;
	}

	public void clearFrame()
	{
		markers.clear();
		buckets.clear();
		bumpVersion();
	}

	/** Blends buckets and markers between two frames; missing buckets repeat the last one. */
	public void interpolate(float p, Frame minFrame, Frame maxFrame)
	{
		CategoryFrame min = (CategoryFrame)minFrame;
		CategoryFrame max = (CategoryFrame)maxFrame;
		Frame.interpolate(markers, p, min.markers, max.markers);
		int count = Math.max(min.buckets.getCount(), max.buckets.getCount());
		buckets.clear();
		for (int i = 0; i < count; i++)
		{
			float[] a = bucketAt(min.buckets, i);
			float[] b = bucketAt(max.buckets, i);
			if (a == null)
			{
				a = b;
			}
			if (b == null)
			{
				b = a;
			}
			float[] r = new float[b.length];
			for (int j = 0; j < r.length; j++)
			{
				float av = j < a.length ? a[j] : b[j];
				r[j] = Float.isNaN(av) ? b[j] : av + (b[j] - av) * p;
			}
			buckets.add(r);
		}
		bumpVersion();
	}

	private static float[] bucketAt(List__1<float[]> list, int i)
	{
		if (list.getCount() == 0)
		{
			return null;
		}
		return list.inner[Math.min(i, list.getCount() - 1)];
	}
}
