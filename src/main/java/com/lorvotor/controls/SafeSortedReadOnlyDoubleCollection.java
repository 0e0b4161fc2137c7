/*
 * Reads doubles from a column through an optional index list: position i yields the value at the
 * i-th stored index, or at i itself when there is no list, and every bad position or null value
 * reads as NaN instead of throwing.
 */
package com.lorvotor.controls;

/** The values read in sorted order; a missing value or index reads as NaN. */
class SafeSortedReadOnlyDoubleCollection
{
	private IFastItemColumn__1<Double> _values;
	private IList__1<Integer> _sortedIndices;

	public SafeSortedReadOnlyDoubleCollection()
	{
	}

	public SafeSortedReadOnlyDoubleCollection(IFastItemColumn__1<Double> values, IList__1<Integer> sortedIndices)
	{
		_values = values;
		_sortedIndices = sortedIndices;
	}

	public int getCount()
	{
		// With an index list the count is the list's length, not the column's; for example, 3
		// indices over 5 values give 3.
		return _sortedIndices != null ? _sortedIndices.getCount() : (_values != null ? _values.getCount() : 0);
	}

	public Double getItem(int index)
	{
		if (_values == null || index < 0 || index >= getCount())
		{
			return Double.NaN;
		}
		int source = _sortedIndices != null ? _sortedIndices.getItem(index) : index;
		// A stored index can still point outside the column, such as 7 in a 5-value column, so it
		// is checked again.
		if (source < 0 || source >= _values.getCount())
		{
			return Double.NaN;
		}
		Double v = _values.getItem(source);
		return v == null ? Double.NaN : v;
	}
}
