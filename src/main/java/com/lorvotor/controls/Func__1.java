/*
 * Delegate type for functions of no arguments: subclasses supply invoke, and combining or removing
 * delegates builds a new anonymous Func__1 that runs each delegate in its list in order.
 * combineCore and removeCore only forward to static helpers, which declare their own TResult
 * because a static method cannot use the class's type parameter.
 */
package com.lorvotor.controls;

/**
 * Delegate for a function of no arguments. A combined instance returns its last member's result.
 */
abstract class Func__1<TResult> extends FunctionDelegate
{
	public Func__1()
	{
		super();
	}

	public Func__1(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	private static <TResult> FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Func__1<TResult> ret = new Func__1<TResult>()
		{
			@Override
			public TResult invoke()
			{
				// Stays null when the list is empty; each call overwrites it, so every delegate
				// runs but only the last result is returned.
				TResult last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Func__1<TResult> han = (Func__1<TResult>)(getDelegateList().get(i));
					last = han.invoke();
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

	private static <TResult> FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Func__1<TResult> ret = new Func__1<TResult>()
		{
			@Override
			public TResult invoke()
			{
				TResult last = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Func__1<TResult> han = (Func__1<TResult>)(getDelegateList().get(i));
					last = han.invoke();
				}
				return last;
			}
		};
		removeLists(ret, del1, del2);
		// Removal that leaves no delegates gives null rather than a delegate that does nothing.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract TResult invoke();
}
