/*
 * Merges and splits multicast Action delegates. combineCore and removeCore each build a new
 * anonymous Action whose list is filled by FunctionDelegate's combineLists or removeLists from the
 * two operands. The new delegate's invoke walks that list and calls each entry's invoke.
 */
package com.lorvotor.controls;

/**
 * Delegate for a procedure of no arguments; a combined instance calls its members in order.
 */
abstract class Action extends FunctionDelegate
{
	public Action()
	{
		super();
	}

	public Action(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	private static FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Action ret = new Action()
		{
			@Override
			public void invoke()
			{
				// Each entry is cast to Action, so a member of another delegate type throws
				// ClassCastException only when the combination is invoked.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Action han = (Action)(getDelegateList().get(i));
					han.invoke();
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

	private static FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		Action ret = new Action()
		{
			@Override
			public void invoke()
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					Action han = (Action)(getDelegateList().get(i));
					han.invoke();
				}
			}
		};
		removeLists(ret, del1, del2);
		// An empty result becomes null rather than a delegate that does nothing, so holders must
		// test for null before invoking.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract void invoke();
}
