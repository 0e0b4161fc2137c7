/*
 * Delegate type for rectangle changes, taking a sender and the old and new rectangles. combineCore
 * and removeCore return a new multicast handler built from the lists of the two delegates.
 */
package com.lorvotor.controls;

abstract class RectChangedEventHandler extends FunctionDelegate
{
	public RectChangedEventHandler()
	{
	}
	public RectChangedEventHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(Object a0, RectChangedEventArgs a1);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static RectChangedEventHandler multicast()
	{
		return new RectChangedEventHandler()
		{
			public void invoke(Object a0, RectChangedEventArgs a1)
			{
				// Handlers run in list order; one that throws stops the rest.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					RectChangedEventHandler han = (RectChangedEventHandler)getDelegateList().get(i);
					han.invoke(a0, a1);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		RectChangedEventHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		RectChangedEventHandler ret = multicast();
		removeLists(ret, del1, del2);
		// Null once nothing remains, so a null check tells whether any handler is left.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
