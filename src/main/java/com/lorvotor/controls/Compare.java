package com.lorvotor.controls;

/**
 * Orders two values: negative when left sorts first. Nulls sort first; IComparable and
 * java.lang.Comparable values use their own order.
 */
public class Compare
{
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static int compare(Object left, Object right)
	{
		if (left == null || right == null)
		{
			return left == right ? 0 : (left == null ? -1 : 1);
		}
		if (left instanceof IComparable)
		{
			return ((IComparable)left).compareToObject(right);
		}
		if (left instanceof Number && right instanceof Number)
		{
			return Double.compare(((Number)left).doubleValue(), ((Number)right).doubleValue());
		}
		return ((Comparable)left).compareTo(right);
	}
}
