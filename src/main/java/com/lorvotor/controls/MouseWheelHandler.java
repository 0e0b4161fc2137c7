/*
 * Delegate type for a Point and a double that returns a boolean. Combine and remove build a new
 * multicast handler over the operands' delegate lists, and remove gives null once none remain.
 */
package com.lorvotor.controls;

abstract class MouseWheelHandler extends FunctionDelegate
{
	public MouseWheelHandler()
	{
	}
	public MouseWheelHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract boolean invoke(Point a0, double a1);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static MouseWheelHandler multicast()
	{
		return new MouseWheelHandler()
		{
			public boolean invoke(Point a0, double a1)
			{
				// Earlier results are overwritten: delegates returning true then false give false,
				// and an empty list gives false.
				boolean result = false;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					MouseWheelHandler han = (MouseWheelHandler)getDelegateList().get(i);
					result = han.invoke(a0, a1);
				}
				return result;
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MouseWheelHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MouseWheelHandler ret = multicast();
		removeLists(ret, del1, del2);
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
