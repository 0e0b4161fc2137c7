/*
 * Delegate for a touch at a point. Combining or removing handlers builds a fresh multicast handler
 * whose delegate list combineLists or removeLists fills.
 */
package com.lorvotor.controls;

abstract class TouchHandler extends FunctionDelegate
{
	public TouchHandler()
	{
	}
	public TouchHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(Point a0);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static TouchHandler multicast()
	{
		return new TouchHandler()
		{
			public void invoke(Point a0)
			{
				// Handlers run in list order, and the size is read again on each pass.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					TouchHandler han = (TouchHandler)getDelegateList().get(i);
					han.invoke(a0);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		TouchHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		TouchHandler ret = multicast();
		removeLists(ret, del1, del2);
		// An emptied list gives null rather than a handler that calls nothing.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
