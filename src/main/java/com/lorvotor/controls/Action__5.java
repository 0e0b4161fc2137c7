/*
 * Five-argument form of the Action scheme, used for instance as the callback
 * AreaFragmentImplementation passes to the line rasterizer with four point collections and a
 * Boolean. Combining or removing builds a fresh anonymous Action__5 over the list that
 * combineLists or removeLists produce, and its invoke forwards all five arguments, in order, to
 * each listed handler.
 */
package com.lorvotor.controls;

/**
 * Delegate for a procedure of five arguments; a combined instance calls its members in order.
 */
abstract class Action__5<T1, T2, T3, T4, T5> extends FunctionDelegate
{
	public Action__5()
	{
		super();
	}

	public Action__5(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	/**
	 * Declares its own five type parameters because a static method cannot see the class's, so the
	 * casts inside are unchecked.
	 */
	private static <T1, T2, T3, T4, T5> FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Action__5<T1, T2, T3, T4, T5> ret = new Action__5<T1, T2, T3, T4, T5>()
		{
			@Override
			public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Action__5<T1, T2, T3, T4, T5> han = (Action__5<T1, T2, T3, T4, T5>)(getDelegateList().get(i));
					han.invoke(arg1, arg2, arg3, arg4, arg5);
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

	private static <T1, T2, T3, T4, T5> FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Action__5<T1, T2, T3, T4, T5> ret = new Action__5<T1, T2, T3, T4, T5>()
		{
			@Override
			public void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Action__5<T1, T2, T3, T4, T5> han = (Action__5<T1, T2, T3, T4, T5>)(getDelegateList().get(i));
					han.invoke(arg1, arg2, arg3, arg4, arg5);
				}
			}
		};
		removeLists(ret, del1, del2);
		// No handlers left gives null.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5);
}
