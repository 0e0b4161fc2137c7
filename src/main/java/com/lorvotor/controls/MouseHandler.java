/*
 * A delegate type for handlers that take a Point, with the multicast hooks that FunctionDelegate
 * calls to combine or remove handlers. Each hook makes a new instance, and FunctionDelegate fills
 * its delegate list. Invoking that instance passes the same point to each listed handler in order.
 */
package com.lorvotor.controls;

abstract class MouseHandler extends FunctionDelegate
{
	public MouseHandler()
	{
	}
	public MouseHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return MouseHandler.staticCombineCore(del1, del2);
	}

	/**
	 * Both inputs are cast to MouseHandler, so any other delegate kind throws ClassCastException.
	 */
	private static FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MouseHandler p1 = (MouseHandler)del1;
		MouseHandler p2 = (MouseHandler)del2;

		MouseHandler ret = (MouseHandler)new MouseHandler()
		{

			public void invoke(Point point)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					MouseHandler han = (MouseHandler)getDelegateList().get(i);
					han.invoke(point);
				}
			}

		};
		FunctionDelegate.combineLists(ret, p1, p2);

		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return MouseHandler.staticRemoveCore(del1, del2);
	}

	private static FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MouseHandler p1 = (MouseHandler)del1;
		MouseHandler p2 = (MouseHandler)del2;

		MouseHandler ret = (MouseHandler)new MouseHandler()
		{

			public void invoke(Point point)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					MouseHandler han = (MouseHandler)getDelegateList().get(i);
					han.invoke(point);
				}
			}

		};
		FunctionDelegate.removeLists(ret, p1, p2);

		// Returns null when the first argument's delegate list is empty, whatever removeLists put
		// in the new instance.
		if (p1.getDelegateList().size() < 1)
		{
			ret = null;
		}

		return ret;
	}
	public abstract void invoke(Point point);
}
