/*
 * Blends two lists item by item at fraction p, weighting min items by 1 - p and max items by p,
 * into an output list that is reused or created. The output is resized to the longer input with
 * insertRange or removeRange, and then every slot is overwritten by writing straight into the
 * inner arrays. Where one input is shorter, its last item stands in for the missing positions, or
 * a default when it is empty. Example: p = 0.25 blends (0,0) and (4,8) into (1,2).
 */
package com.lorvotor.controls;

class InterpolationUtil
{
	public static List__1<Point> interpolatePoints(List__1<Point> interpolatedPoints, double p, List__1<Point> minPoints, List__1<Point> maxPoints)
	{
		double q = 1 - p;
		
		if (null == interpolatedPoints) 
			interpolatedPoints = new List__1<Point>(new TypeInfo(Point.class));
		
		// A null minPoints counts as empty, but maxPoints has no such substitute and must be
		// given.
		if (null == minPoints) minPoints = new List__1<Point>(new TypeInfo(Point.class));
		
		int minCount = minPoints.getCount();
		int maxCount = maxPoints.getCount();
		int count = Math.max(minCount, maxCount);
		int interpolatedCount = interpolatedPoints.getCount();
		if (interpolatedCount < count)
		{
			// Pads with null Points; the loops below replace them, since together they write every
			// index from 0 to count - 1.
			interpolatedPoints.insertRange(interpolatedCount, new Point[count - interpolatedCount]);	
		}		
		if (interpolatedCount > count)
		{
			interpolatedPoints.removeRange(count, interpolatedCount - count);	
		}		
		
		// interpolate common points
		for (int i = 0; i < Math.min(minCount, maxCount); i++)
		{
			interpolatedPoints.inner[i] = new Point(minPoints.inner[i].getX() * q + maxPoints.inner[i].getX() * p, 
				minPoints.inner[i].getY() * q + maxPoints.inner[i].getY() * p);
		}
		
		// interpolate points from shorter plot
		if (minCount < maxCount)
		{
			// The last min point, or the origin when minPoints is empty, pairs with each extra max
			// point. Example: min ends at (2,2), max has (6,6) at that index, and p = 0.5 gives
			// (4,4).
			Point point;
			if (minCount > 0)
				point = minPoints.inner[minCount - 1];
			else
				point = new Point(0, 0);
			
			for (int i = minCount; i < maxCount; i++)
			{
				interpolatedPoints.inner[i] = new Point(point.getX() * q + maxPoints.inner[i].getX() * p, point.getY() * q + maxPoints.inner[i].getY() * p);
			}
		}
		if (minCount > maxCount)
		{
			Point point;
			if (maxCount > 0)
				point = maxPoints.inner[maxCount - 1];
			else
				point = new Point(0, 0);
			
			for (int i = maxCount; i < minCount; i++)
			{
				interpolatedPoints.inner[i] = interpolatedPoints.inner[i] = new Point(minPoints.inner[i].getX() * q + point.getX() * p, minPoints.inner[i].getY() * q + point.getY() * p);
			}
		}		
		
		return interpolatedPoints;
	}

	/**
	 * Generic form of interpolatePoints: __t.main supplies the element class for the padding
	 * array, interpolate receives p, q and the min and max items, and createEmpty is called only
	 * when the shorter list is empty.
	 */
	public static <T> List__1<T> interpolateValues(TypeInfo __t, List__1<T> interpolatedValues, double p, List__1<T> minValues, List__1<T> maxValues, Func__1<T> createEmpty, Func__5<Double, Double, T, T, T> interpolate)
	{
		double q = 1 - p;

		if (null == interpolatedValues)
			interpolatedValues = new List__1<T>(__t);
		
		if (null == minValues) minValues = new List__1<T>(__t);

		int minCount = minValues.getCount();
		int maxCount = maxValues.getCount();
		int count = Math.max(minCount, maxCount);
		
		if (interpolatedValues.getCount() < count)
		{
			int capacity = count - interpolatedValues.getCount();
			T[] range = (T[])java.lang.reflect.Array.newInstance(__t.main, capacity);
			interpolatedValues.insertRange(interpolatedValues.getCount(), range);
		}		
		if (interpolatedValues.getCount() > count)
		{
			interpolatedValues.removeRange(count, interpolatedValues.getCount() - count);
		}

		// interpolate common points
		for (int i = 0; i < Math.min(minCount, maxCount); i++)
		{
			interpolatedValues.inner[i] = interpolate.invoke(p, q, minValues.inner[i], maxValues.inner[i]);
		}
	
		// interpolate points from shorter plot
		if (minCount < maxCount)
		{
			T o;
			o = minCount > 0 ? minValues.inner[minCount - 1] : createEmpty.invoke();		
			
			for (int i = minCount; i < maxCount; i++)
			{
				interpolatedValues.inner[i] = interpolate.invoke(p, q, o, maxValues.inner[i]);				
			}
		}		
		if (minCount > maxCount)
		{
			T o;
			o = maxCount > 0 ? maxValues.inner[maxCount - 1] : createEmpty.invoke();				
			
			for (int i = maxCount; i < minCount; i++)
			{
				interpolatedValues.inner[i] = interpolate.invoke(p, q, minValues.inner[i], o);				
			}
		}
		
		return interpolatedValues;
	}
}
