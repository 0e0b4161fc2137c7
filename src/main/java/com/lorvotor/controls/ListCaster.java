package com.lorvotor.controls;

/**
 * Converts between the primitive list types (DoubleList, IntList),
 * List<T>, arrays and the IList<T>/IEnumerable<T> interfaces.
 */
public class ListCaster {	
	/**
	 * Returns the DoubleList object instance as an IList<Double>.
	 */
	public static IList__1<Double> toIListDouble(DoubleList list) {
		return new IListDoubleListProxy(list);
	}
    
	/**
	 * Returns the IntList object instance as an IList<Int>.
	 */
	public static IList__1<Integer> toIListInt(IntList list) {
		return new IListIntListProxy(list);
	}
    
	/**
	 * Returns the DoubleList object instance as an IEnumerable<Double>.
	 */
	public static IEnumerable__1<Double> toIEnumerableDouble(DoubleList list) {
		return new IEnumerableDoubleListProxy(list);
	}
    
	/**
	 * Returns the IntList object instance as an IEnumerable<Int>.
	 */
	public static IEnumerable__1<Integer> toIEnumerableInt(IntList list) {
		return new IEnumerableIntListProxy(list);
	}
    
	/**
	 * Returns a List<Double> object instance as an IList<Double>.
	 */
	public static IList__1<Double> toIListDouble(List__1<Double> list) {
		// The same instance is returned, so later changes to the list are visible through the
		// result.
		return list;
	}
	
	/**
	 * Returns a List<Int> object instance as an IList<Int>.
	 */
	public static IList__1<Integer> toIListInt(List__1<Integer> list) {
		return list;
	}
    
	/**
	 * Returns a List<Double> object instance as an IEnumerable<Double>.
	 */
	public static IEnumerable__1<Double> toIEnumerableDouble(List__1<Double> list) {
		return list;
	}
	
	/**
	 * Returns a List<Int> object instance as an IEnumerable<Int>.
	 */
	public static IEnumerable__1<Integer> toIEnumerableInt(List__1<Integer> list) {
		return list;
	}

	/**
	 * Returns the IList<Double> object instance as a DoubleList
	 */
	public static DoubleList toDoubleList(IList__1<Double> ilist) {
		// A proxy from toIListDouble yields its original DoubleList. Any other IList produces a
		// new DoubleList built from it.
		return (ilist instanceof IListDoubleListProxy)
			? ((IListDoubleListProxy) ilist).getInternalList()
			: new DoubleList(ilist);
	}
	
	/**
	 * Returns the IList<Int> object instance as an IntList
	 */
	public static IntList toIntList(IList__1<Integer> ilist) {
		return (ilist instanceof IListIntListProxy)
			? ((IListIntListProxy) ilist).getInternalList()
			: new IntList(ilist);
	}
	
	/**
	 * Returns the IEnumerable<Double> object instance as a DoubleList
	 */
	public static DoubleList toDoubleList(IEnumerable__1<Double> ienum) {
		// Only the enumerable proxy is unwrapped here. Any other enumerable produces a new
		// DoubleList.
		return (ienum instanceof IEnumerableDoubleListProxy)
			? ((IEnumerableDoubleListProxy) ienum).getInternalList()
			: new DoubleList(ienum);
	}
	
	/**
	 * Returns the T[] array instance as an IList<T>
	 */
	public static <T> IList__1<T> toIList(T[] array) {
		return new IListArrayProxy<T>(array);
	}
}
