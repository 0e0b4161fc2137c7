package com.lorvotor.controls;

class ArrayUtil
{
	/**
	 * Shuffles the items of a list into a random order.
	 * @param <T> the list data type
	 * @param type the run-time type of the list data type
	 * @param list the list to shuffle
	 */
	public static <T> void shuffle(TypeInfo type, IList__1<T> list)
	{
	    // A null list is ignored rather than rejected.
	    if (list == null) return;

	    Random rand = new Random();
	    // Swaps walk down from the last slot, so lists with fewer than two items are left
	    // unchanged.
	    for (int i = list.getCount() - 1; i > 0; i--)
	    {
	        int k = rand.next(i + 1);
	        T temp = list.getItem(i);
	        list.setItem(i, list.getItem(k));
	        list.setItem(k, temp);
	    }
	} 	

	/**
	 * Determines the insertion index for an item within a sorted list.
	 * @param <T> the list data type
	 * @param runtimeType the run-time type of the list data type
	 * @param collection the sorted list
	 * @param value the value to insert
	 * @return the index where the item should be inserted
	 */
	public static <T> int insertionIndex(TypeInfo runtimeType, IList__1<T> collection, T value)
	{
	    // -1 means no answer yet. Every exit from the loop sets a non-negative index, so an empty
	    // list returns 0.
	    int returnValue = -1;
	    int b = 0;
	    int e = collection.getCount();
	    while (returnValue == -1)
	    {
	        // Lowerbound is not below Upperbound, thus
	        // b is the index where we should insert this item.
	        if (e <= b)
	        {
	            returnValue = b;
	            continue;
	        }

	        // Find the middle point between b and e.
	        int m = (b + e) / 2;

	        // The comparison is reduced to -1, 0 or 1, because the switch has cases only for those
	        // three values.
	        int signum = (int) Math.signum(Compare.compare((IComparable)value, collection.getItem(m)));
	        switch (signum)
	        {
	            // With duplicates, this returns the index of whichever equal item the search
	            // reaches first, not necessarily the first or last one. Example: [1,3,5] with
	            // value 4 probes 3 (b=2), then 5 (e=2), and returns 2.
	            case 0:
	                // Found an exact match.
	                returnValue = m;
	                break;
	            case 1:
	                // Need to search upwards...
	                // The item to be inserted is greater than the found value,
	                // so we change our lower-bound to point above the median.
	                b = m + 1;
	                break;
	            case -1:
	                // Need to search downwards...
	                // The item to be inserted is less than the found value,
	                // so we change our upper-bound to point below the median.
	                e = m;
	                break;

	        }
	    }

	    return returnValue;
	}

	/**
	 * Determines the insertion index for an item within a sorted list.
	 * @param <T> the list data type
	 * @param runtimeType the run-time type of the list data type
	 * @param collection the sorted list
	 * @param comparison the comparison to apply to items
	 * @param value the value to insert
	 * @return the index where the item should be inserted
	 */
	public static <T> int insertionIndex(TypeInfo runtimeType, IList__1<T> collection, Comparison__1<T> comparison, T value)
	{
	    // Same search as above, but ordering comes from the supplied comparison with value as its
	    // first argument.
	    int returnValue = -1;
	    int b = 0;
	    int e = collection.getCount();
	    while (returnValue == -1)
	    {
	        // Lowerbound is not below Upperbound, thus
	        // b is the index where we should insert this item.
	        if (e <= b)
	        {
	            returnValue = b;
	            continue;
	        }

	        // Find the middle point between b and e.
	        int m = (b + e) / 2;

	        // Only the sign of the comparison result matters, so any magnitude is accepted.
	        int signum = (int) Math.signum(comparison.invoke(value, collection.getItem(m)));
	        switch (signum)
	        {
	            case 0:
	                // Found an exact match.
	                returnValue = m;
	                break;
	            case 1:
	                // Need to search upwards...
	                // The item to be inserted is greater than the found value,
	                // so we change our lower-bound to point above the median.
	                b = m + 1;
	                break;
	            case -1:
	                // Need to search downwards...
	                // The item to be inserted is less than the found value,
	                // so we change our upper-bound to point below the median.
	                e = m;
	                break;

	        }
	    }

	    return returnValue;
	}

	/**
	 * Searches a sorted list using the given comparison function.
	 * @param type the run-time type of the list data type
	 * @param list the sorted list
	 * @param comparisonFunction compares the target against a list item
	 * @return the index of the match, or the bitwise complement of the index
	 * where the item would be inserted
	 */
	public static <T> int binarySearch(TypeInfo type, IList__1<T> list, Func__2<T, Integer> comparisonFunction)
	{
	    int lower = 0;
	    int upper = list.getCount() - 1;

	    while (lower <= upper)
	    {
	        // Halving the difference keeps the midpoint from overflowing int, which lower + upper
	        // could do on very large lists.
	        int middle = lower + ((upper - lower) >> 1);

	        // A negative result means the target lies before this item, and a positive one means
	        // it lies after it.
	        int comparisonResult = (int)comparisonFunction.invoke(list.getItem(middle));
	        if (comparisonResult < 0)
	        {
	            upper = middle - 1;
	        }
	        else if (comparisonResult > 0)
	        {
	            lower = middle + 1;
	        }
	        else
	        {
	            return middle;
	        }
	    }

	    // Not found yields a negative value even for slot 0: insertion at 0 returns -1, and
	    // insertion at 2 returns -3.
	    return ~lower;
	} 		
}
