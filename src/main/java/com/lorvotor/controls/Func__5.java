/*
 * Delegate type for functions of four arguments: subclasses implement invoke, and combining or
 * removing delegates builds a new anonymous Func__5 over a list of delegates. That instance calls
 * each listed delegate in list order with the same four arguments and returns the last result, or
 * null when the list is empty. The combine and remove helpers build identical invokers and differ
 * only in how the list is filled and in removal giving null when nothing remains.
 */
package com.lorvotor.controls;

/**
 * Delegate for a function of four arguments. A combined instance returns its last member's result.
 */
abstract class Func__5<T1, T2, T3, T4, TResult> extends FunctionDelegate
{
	public Func__5()
	{
		super();
	}

	public Func__5(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	private static <T1, T2, T3, T4, TResult> FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		// Built empty; combineLists below fills the list that its invoke walks, so calling it
		// before that would run nothing and return null.
		Func__5<T1, T2, T3, T4, TResult> ret = new Func__5<T1, T2, T3, T4, TResult>()
		{
			@Override
			public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4)
			{
				TResult last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Func__5<T1, T2, T3, T4, TResult> han = (Func__5<T1, T2, T3, T4, TResult>)(getDelegateList().get(i));
					last = han.invoke(arg1, arg2, arg3, arg4);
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

	private static <T1, T2, T3, T4, TResult> FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Func__5<T1, T2, T3, T4, TResult> ret = new Func__5<T1, T2, T3, T4, TResult>()
		{
			@Override
			public TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4)
			{
				TResult last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Func__5<T1, T2, T3, T4, TResult> han = (Func__5<T1, T2, T3, T4, TResult>)(getDelegateList().get(i));
					last = han.invoke(arg1, arg2, arg3, arg4);
				}
				return last;
			}
		};
		// If removal leaves no delegates, null is returned rather than an empty Func__5.
		removeLists(ret, del1, del2);
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4);
}
