/*
 * Same combine and remove scheme as Action, for handlers taking one argument. Each result is a
 * fresh anonymous Action__1 whose invoke passes its single argument unchanged to every listed
 * handler, in list order.
 */
package com.lorvotor.controls;

/**
 * Delegate for a procedure of one argument; a combined instance calls its members in order.
 */
abstract class Action__1<T1> extends FunctionDelegate
{
	public Action__1()
	{
		super();
	}

	public Action__1(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	/**
	 * A static method cannot use the class's T1, so it declares its own; the casts below are
	 * therefore unchecked, and mismatched argument types surface only when a handler runs.
	 */
	private static <T1> FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Action__1<T1> ret = new Action__1<T1>()
		{
			@Override
			public void invoke(T1 arg1)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Action__1<T1> han = (Action__1<T1>)(getDelegateList().get(i));
					han.invoke(arg1);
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

	private static <T1> FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Action__1<T1> ret = new Action__1<T1>()
		{
			@Override
			public void invoke(T1 arg1)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Action__1<T1> han = (Action__1<T1>)(getDelegateList().get(i));
					han.invoke(arg1);
				}
			}
		};
		removeLists(ret, del1, del2);
		// With no handlers left the result is null, as for Action.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract void invoke(T1 arg1);
}
