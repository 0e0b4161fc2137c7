/*
 * Delegate type for easing callbacks that map one double to another. Combining or removing
 * handlers builds a fresh multicast handler whose invoke runs each listed delegate in list order.
 */
package com.lorvotor.controls;

abstract class EasingFunctionHandler extends FunctionDelegate
{
	public EasingFunctionHandler()
	{
	}
	public EasingFunctionHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract double invoke(double a0);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static EasingFunctionHandler multicast()
	{
		return new EasingFunctionHandler()
		{
			public double invoke(double a0)
			{
				// With an empty delegate list the loop does not run and the result is 0.
				double result = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					EasingFunctionHandler han = (EasingFunctionHandler)getDelegateList().get(i);
					result = han.invoke(a0);
				}
				return result;
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		EasingFunctionHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		EasingFunctionHandler ret = multicast();
		removeLists(ret, del1, del2);
		// When removal leaves no member, the result is null rather than an empty handler.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
