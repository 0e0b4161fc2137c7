/*
 * Delegate type for a two-argument comparison. Combining or removing builds a new multicast
 * instance whose invoke calls every listed comparison in order and returns only the last result.
 */
package com.lorvotor.controls;

/**
 * Compares two items: negative when x sorts first, zero when equal, positive when y sorts first.
 */
abstract class Comparison__1<T> extends FunctionDelegate
{
	public Comparison__1()
	{
		super();
	}

	public Comparison__1(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	private static <T> FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		// This anonymous subclass is the multicast itself; combineLists below fills its delegate
		// list from del1 and del2.
		Comparison__1<T> ret = new Comparison__1<T>()
		{
			@Override
			public Integer invoke(T x, T y)
			{
				// Stays null when the list is empty; the earlier comparisons still run, but their
				// results are discarded.
				Integer last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Comparison__1<T> han = (Comparison__1<T>)(getDelegateList().get(i));
					last = han.invoke(x, y);
				}
				return last;
			}
		};
		combineLists(ret, del1, del2);
		return ret;
	}

	@Override
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticRemoveCore(del1, del2);
	}

	private static <T> FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Comparison__1<T> ret = new Comparison__1<T>()
		{
			@Override
			public Integer invoke(T x, T y)
			{
				Integer last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Comparison__1<T> han = (Comparison__1<T>)(getDelegateList().get(i));
					last = han.invoke(x, y);
				}
				return last;
			}
		};
		removeLists(ret, del1, del2);
		// Removing the last delegate yields null instead of an empty multicast, so a cleared
		// comparison reads as absent.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract Integer invoke(T x, T y);
}
