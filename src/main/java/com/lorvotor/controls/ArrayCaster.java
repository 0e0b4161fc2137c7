/*
 * Array-wrapping proxies back the list views, and a list that is not a double proxy is turned into
 * a new primitive array element by element.
 */
package com.lorvotor.controls;

// Converts between arrays and the lists that wrap them.
public class ArrayCaster {
	public static double[] toDoubleArray(IList__1<Double> ilist) {
		double[] arr;
		if (ilist instanceof IListDoubleArrayProxy)
		{
			// For a double proxy, the result is whatever getInternalArray returns; no copy is made
			// at this point.
			arr = ((IListDoubleArrayProxy)ilist).getInternalArray();
		}
		else
		{
			Double[] ret = Enumerable.toArray(new TypeInfo(Double.class), ilist);
			arr = new double[ret.length];
			for (int i = 0; i < ret.length; i++)
				arr[i] = ret[i];
		}
		return arr;
	}
	public static IList__1<Double> toIListDouble(double[] array) {
		return new IListDoubleArrayProxy(array);
	}
	public static IList__1<Integer> toIListInt(int[] array) {
		return new IListIntArrayProxy(array);
	}
}
