/*
 * Delegate type for functions of one argument: combining builds a new anonymous Func__2 whose
 * invoke passes the same argument to each listed delegate in order and returns the last result.
 * The combine and remove paths build identical invokers and differ only in whether the list is
 * filled by combineLists or removeLists, and in removal returning null when no delegate is left.
 */
package com.lorvotor.controls;

/**
 * Delegate for a function of one argument. A combined instance returns its last member's result.
 */
abstract class Func__2<T1, TResult> extends FunctionDelegate
{
	public Func__2()
	{
		super();
	}

	public Func__2(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	private static <T1, TResult> FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Func__2<T1, TResult> ret = new Func__2<T1, TResult>()
		{
			@Override
			public TResult invoke(T1 arg1)
			{
				TResult last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					// The cast to Func__2 is checked at run time, so a list member of another
					// delegate type throws ClassCastException here when the combined delegate is
					// invoked.
					Func__2<T1, TResult> han = (Func__2<T1, TResult>)(getDelegateList().get(i));
					last = han.invoke(arg1);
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

	private static <T1, TResult> FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Func__2<T1, TResult> ret = new Func__2<T1, TResult>()
		{
			@Override
			public TResult invoke(T1 arg1)
			{
				TResult last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Func__2<T1, TResult> han = (Func__2<T1, TResult>)(getDelegateList().get(i));
					last = han.invoke(arg1);
				}
				return last;
			}
		};
		removeLists(ret, del1, del2);
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract TResult invoke(T1 arg1);
}
