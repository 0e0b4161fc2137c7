/*
 * Two-argument form of the Action scheme. Combining or removing builds a new anonymous Action__2
 * over the list that combineLists or removeLists produce, and its invoke hands both arguments, in
 * the same order, to each listed handler.
 */
package com.lorvotor.controls;

/**
 * Delegate for a procedure of two arguments; a combined instance calls its members in order.
 */
abstract class Action__2<T1, T2> extends FunctionDelegate
{
	public Action__2()
	{
		super();
	}

	public Action__2(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	private static <T1, T2> FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Action__2<T1, T2> ret = new Action__2<T1, T2>()
		{
			@Override
			public void invoke(T1 arg1, T2 arg2)
			{
				// The list is re-read on each pass, so its size at that moment bounds the loop;
				// every handler receives the same arg1 and arg2 objects.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Action__2<T1, T2> han = (Action__2<T1, T2>)(getDelegateList().get(i));
					han.invoke(arg1, arg2);
				}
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

	private static <T1, T2> FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Action__2<T1, T2> ret = new Action__2<T1, T2>()
		{
			@Override
			public void invoke(T1 arg1, T2 arg2)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Action__2<T1, T2> han = (Action__2<T1, T2>)(getDelegateList().get(i));
					han.invoke(arg1, arg2);
				}
			}
		};
		removeLists(ret, del1, del2);
		// Null, not an empty delegate, when removal leaves no handlers.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract void invoke(T1 arg1, T2 arg2);
}
