/*
 * Keeps an ordered list of integers: populate appends 0 through count-1, sort reorders them with
 * an IntColumnComparison, and enumeration walks the list in its current order.
 */
package com.lorvotor.controls;

class IntColumn implements IEnumerable {
	public IntColumn()
	{
		this.setValues(new IntList());
	}

	/**
	 * Appends without clearing, so calling populate(3) twice yields 0,1,2,0,1,2.
	 */
	public void populate(int count)
	{
		for (int i = 0; i < count; i++)
		{
			getValues().add(i);
		}
	}

	private IntList _values;

	public IntList setValues(IntList value)
	{
		_values = value;
		return value;
	}

	public IntList getValues()
	{
		return _values;
	}

	/**
	 * Adapts the int comparison to the boxed Func__3 that the list's sort takes, unboxing each
	 * Integer pair.
	 */
	public void sort(IntColumnComparison comparison)
	{
		class SortContext{ public IntColumnComparison comparison; };
		final SortContext context = new SortContext();

		context.comparison = comparison;
		getValues().sort(new Func__3<Integer, Integer, Integer>() { 
			@Override
			public Integer invoke(Integer i1, Integer i2)
			{
				return context.comparison.invoke(i1, i2);
			}} );
	}
	@Override
	public IEnumerator getEnumeratorObject() { return getValues().getEnumerator(); }

}
