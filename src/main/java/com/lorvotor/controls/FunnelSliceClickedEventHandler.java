/*
 * Delegate type for funnel slice click listeners: listeners implement invoke, and combining or
 * removing handlers builds a multicast instance from multicast() whose delegate list combineLists
 * or removeLists fill. Invoking that instance calls each listed handler in order with the same
 * sender and args.
 */
package com.lorvotor.controls;

/** Told that a funnel slice was clicked. */
abstract class FunnelSliceClickedEventHandler extends FunctionDelegate
{
	public FunnelSliceClickedEventHandler()
	{
	}
	public FunnelSliceClickedEventHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(Object sender, FunnelSliceClickedEventArgs args);
	/** A handler calling every listed delegate in order; a result is the last one's. */
	private static FunnelSliceClickedEventHandler multicast()
	{
		return new FunnelSliceClickedEventHandler()
		{
			public void invoke(Object sender, FunnelSliceClickedEventArgs args)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((FunnelSliceClickedEventHandler)getDelegateList().get(i)).invoke(sender, args);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		FunnelSliceClickedEventHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		FunnelSliceClickedEventHandler ret = multicast();
		removeLists(ret, del1, del2);
		// Removing the last handler gives null rather than an empty multicast handler.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
