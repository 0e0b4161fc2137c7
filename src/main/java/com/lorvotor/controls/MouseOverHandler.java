/*
 * Delegate type taking a Point and two booleans; combining and removing build a fresh multicast
 * handler from the two operands' delegate lists.
 */
package com.lorvotor.controls;

abstract class MouseOverHandler extends FunctionDelegate
{
	public MouseOverHandler()
	{
	}
	public MouseOverHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(Point a0, boolean a1, boolean a2);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static MouseOverHandler multicast()
	{
		return new MouseOverHandler()
		{
			public void invoke(Point a0, boolean a1, boolean a2)
			{
				// The list size is reread each pass; delegates run in list order.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					MouseOverHandler han = (MouseOverHandler)getDelegateList().get(i);
					han.invoke(a0, a1, a2);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MouseOverHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MouseOverHandler ret = multicast();
		removeLists(ret, del1, del2);
		// Removing the last delegate yields null rather than an empty handler, so callers must
		// check before invoking.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
