/*
 * Parameterless delegate type; combineCore and removeCore each make a new multicast handler whose
 * delegate list combineLists or removeLists fills from the two operands.
 */
package com.lorvotor.controls;

abstract class NeedsInvalidateEventHandler extends FunctionDelegate
{
	public NeedsInvalidateEventHandler()
	{
	}
	public NeedsInvalidateEventHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke();
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static NeedsInvalidateEventHandler multicast()
	{
		return new NeedsInvalidateEventHandler()
		{
			public void invoke()
			{
				// Delegates run one after another in list order.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					NeedsInvalidateEventHandler han = (NeedsInvalidateEventHandler)getDelegateList().get(i);
					han.invoke();
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		NeedsInvalidateEventHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		NeedsInvalidateEventHandler ret = multicast();
		removeLists(ret, del1, del2);
		// An empty result list becomes null, so a handler with every delegate removed reads as no
		// handler at all.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
