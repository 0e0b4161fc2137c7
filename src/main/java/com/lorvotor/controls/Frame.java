/*
 * Base for animation frames, with static helpers that blend a start list into an end list, element
 * by element, writing into a reused output list at progress p. A p of 0 yields the start and 1 the
 * end. Each helper first resizes the output to the longer input's length and blends the shared
 * prefix. It then blends the longer list's surplus against the shorter list's last element, or
 * against zero or a transparent brush when the shorter list is empty. The speed variants scale p
 * per element and cap it at 1. Subclasses implement the abstract interpolate for their own data.
 */
package com.lorvotor.controls;

abstract class Frame
{
	/**
	 * With p=0.25, a min point (0,0) and a max point (8,4) blend to (2,1). If min has 2 points and
	 * max has 4, points 2 and 3 start from min's second point.
	 */
	protected static void interpolate(List__1<Point> ret, float p, List__1<Point> min, List__1<Point> max)
	{
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		double q = 1.0 - p;

		if (ret.getCount() < count)
		{
			// The new slots are null placeholders. All of them are overwritten below, because the
			// loops together cover every index up to the longer input's length.
			ret.insertRange(ret.getCount(), new Point[count - ret.getCount()]);
		}
		if (ret.getCount() > count)
		{
			// Trimming to count stops points left over from an earlier, longer frame from
			// surviving into this one.
			ret.removeRange(count, ret.getCount() - count);
		}

		for (int i = 0; i < Math.min(minCount, maxCount);i++)
		{
			ret.inner[i] = new Point((min.inner[i].getX() * q) + (max.inner[i].getX() * p),(min.inner[i].getY() * q) + (max.inner[i].getY() * p));
		}

		if (minCount < maxCount)
		{
			Point point;
			if (minCount > 0)
			{
				point = min.inner[minCount - 1];
			}
			else
			{
				point = new Point(0, 0);
			}
			for (int i = minCount; i < maxCount;i++)
			{
				ret.inner[i] = new Point((point.getX() * q) + (max.inner[i].getX() * p),(point.getY() * q) + (max.inner[i].getY() * p));
			}
		}
		if (minCount > maxCount)
		{
			Point point;
			if (maxCount > 0)
			{
				point = max.inner[maxCount - 1];
			}
			else
			{
				point = new Point(0, 0);
			}
			for (int i = maxCount; i < minCount;i++)
			{
				ret.inner[i] = new Point((min.inner[i].getX() * q) + (point.getX() * p),(min.inner[i].getY() * q) + (point.getY() * p));
			}
		}
	}


	protected static void interpolateWithSpeed(List__1<Point> ret, float p, List__1<Point> min, List__1<Point> max, DoubleList speedModifiers)
	{
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		double q = 1.0 - p;

		if (ret.getCount() < count)
		{
			ret.insertRange(ret.getCount(), new Point[count - ret.getCount()]);
		}
		if (ret.getCount() > count)
		{
			ret.removeRange(count, ret.getCount() - count);
		}

		for (int i = 0; i < Math.min(minCount, maxCount);i++)
		{
			// Per-element progress is p times the modifier, capped at 1. With p=0.5 and modifier 3
			// the element is already at its end value, while modifier 0.5 gives 0.25.
			// speedModifiers needs at least as many entries as the longer input.
			float speed = p * (float)speedModifiers.inner[i];
			if (speed > 1.0f)
			{
				speed = 1.0f;
			}
			float speedq = (1.0f - speed);

			ret.inner[i] = new Point((min.inner[i].getX() * speedq) + (max.inner[i].getX() * speed),(min.inner[i].getY() * speedq) + (max.inner[i].getY() * speed));
		}

		if (minCount < maxCount)
		{
			Point point;
			if (minCount > 0)
			{
				point = min.inner[minCount - 1];
			}
			else
			{
				point = new Point(0, 0);
			}
			for (int i = minCount; i < maxCount;i++)
			{
				float speed = p * (float)speedModifiers.inner[i];
				if (speed > 1.0f)
				{
					speed = 1.0f;
				}
				float speedq = (1.0f - speed);

				ret.inner[i] = new Point((point.getX() * speedq) + (max.inner[i].getX() * speed),(point.getY() * speedq) + (max.inner[i].getY() * speed));
			}
		}
		if (minCount > maxCount)
		{
			Point point;
			if (maxCount > 0)
			{
				point = max.inner[maxCount - 1];
			}
			else
			{
				point = new Point(0, 0);
			}
			for (int i = maxCount; i < minCount;i++)
			{
				float speed = p * (float)speedModifiers.inner[i];
				if (speed > 1.0f)
				{
					speed = 1.0f;
				}
				float speedq = (1.0f - speed);

				ret.inner[i] = new Point((min.inner[i].getX() * speedq) + (point.getX() * speed),(min.inner[i].getY() * speedq) + (point.getY() * speed));
			}
		}
	}

	/**
	 * Same blending for plain numbers. With p=0.5, min [2,4] and max [6] give [4,5]: the surplus 4
	 * blends toward max's last value, 6.
	 */
	protected static void interpolate(DoubleList ret, float p, DoubleList min, DoubleList max)
	{
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		double q = 1.0 - p;


		if (ret.getCount() < count)
		{
			double[] newVals = new double[count - ret.getCount()];
			for (int i = 0; i < count - ret.getCount();i++)
			{
				newVals[i] = 0;
			}
			ret.insertRange(ret.getCount(), newVals);
		}
		if (ret.getCount() > count)
		{
			ret.removeRange(count, ret.getCount() - count);
		}


		for (int i = 0; i < Math.min(minCount, maxCount);i++)
		{
			ret.inner[i] = min.inner[i] * q + max.inner[i] * p;
		}

		if (minCount < maxCount)
		{
			double anchor = minCount > 0 ? min.inner[minCount - 1] : 0.0;

			for (int i = minCount; i < maxCount;i++)
			{
				ret.inner[i] = anchor * q + max.inner[i] * p;
			}
		}
		if (minCount > maxCount)
		{
			double anchor = maxCount > 0 ? max.inner[maxCount - 1] : 0.0;
			for (int i = maxCount; i < minCount;i++)
			{
				ret.inner[i] = min.inner[i] * q + p * anchor;
			}
		}
	}

	protected static void interpolateWithSpeed(DoubleList ret, float p, DoubleList min, DoubleList max, DoubleList speedModifiers)
	{
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		double q = 1.0 - p;


		if (ret.getCount() < count)
		{
			double[] newVals = new double[count - ret.getCount()];
			for (int i = 0; i < count - ret.getCount();i++)
			{
				newVals[i] = 0;
			}
			ret.insertRange(ret.getCount(), newVals);
		}
		if (ret.getCount() > count)
		{
			ret.removeRange(count, ret.getCount() - count);
		}


		for (int i = 0; i < Math.min(minCount, maxCount);i++)
		{
			float speed = p * (float)speedModifiers.inner[i];
			if (speed > 1.0f)
			{
				speed = 1.0f;
			}
			float speedq = (1.0f - speed);

			ret.inner[i] = min.inner[i] * speedq + max.inner[i] * speed;
		}

		if (minCount < maxCount)
		{
			double anchor = minCount > 0 ? min.inner[minCount - 1] : 0.0;

			for (int i = minCount; i < maxCount;i++)
			{
				float speed = p * (float)speedModifiers.inner[i];
				if (speed > 1.0f)
				{
					speed = 1.0f;
				}
				float speedq = (1.0f - speed);

				ret.inner[i] = speedq * anchor + max.inner[i] * speed;
			}
		}
		if (minCount > maxCount)
		{
			double anchor = maxCount > 0 ? max.inner[maxCount - 1] : 0.0;
			for (int i = maxCount; i < minCount;i++)
			{
				float speed = p * (float)speedModifiers.inner[i];
				if (speed > 1.0f)
				{
					speed = 1.0f;
				}
				float speedq = (1.0f - speed);

				ret.inner[i] = min.inner[i] * speedq + speed * anchor;
			}
		}
	}

	private static Brush interpolateBrushes(double p, Brush minBrush, Brush maxBrush, InterpolationMode InterpolationMode)
	{
		return BrushUtil.getInterpolation(minBrush, p, maxBrush, InterpolationMode);
	}
	/**
	 * Each pair of brushes is blended by BrushUtil.getInterpolation in the given mode. When one
	 * list is empty, the surplus brushes fade from or to a brush filled with transparent.
	 */
	protected static void interpolate(List__1<Brush> ret,float p,List__1<Brush> min,List__1<Brush> max, InterpolationMode interpolationMode)
	{
		int minCount = min.getCount();
		int maxCount = max.getCount();
		int count = Math.max(minCount, maxCount);
		Brush transparentBrush = new Brush();
		transparentBrush.setFill("transparent");
		double q = 1.0 - p;


		if (ret.getCount() < count)
		{
			Brush[] newVals = new Brush[count - ret.getCount()];
			for (int i = 0; i < count - ret.getCount();i++)
			{
				// Blank brushes only fill the new slots; every one is replaced by an interpolated
				// brush below.
				newVals[i] = new Brush();
			}
			ret.insertRange(ret.getCount(), newVals);
		}
		if (ret.getCount() > count)
		{
			ret.removeRange(count, ret.getCount() - count);
		}

		for (int i = 0; i < Math.min(minCount, maxCount);i++)
		{
			ret.inner[i] = interpolateBrushes(p, min.inner[i], max.inner[i], interpolationMode);
		}

		if (minCount < maxCount)
		{
			Brush brush = minCount > 0 ? min.inner[minCount - 1] : transparentBrush;

			for (int i = minCount; i < maxCount;i++)
			{
				ret.inner[i] = interpolateBrushes(p, brush, max.inner[i], interpolationMode);
			}
		}
		if (minCount > maxCount)
		{
			Brush brush = maxCount > 0 ? max.inner[maxCount - 1] : transparentBrush;
			for (int i = maxCount; i < minCount;i++)
			{
				ret.inner[i] = interpolateBrushes(p, min.inner[i], brush, interpolationMode);
			}
		}
	}


	/**
	 * Implemented by each concrete frame to blend its own data between min and max at the given
	 * progress.
	 */
	public abstract void interpolate(float progress, Frame min, Frame max);
}
