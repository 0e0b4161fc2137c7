/*
 * Delegate type passing one LegendSettings; combineCore and removeCore build a new multicast
 * handler over the delegate lists of del1 and del2.
 */
package com.lorvotor.controls;

abstract class NotifyLegendSettingsChanged extends FunctionDelegate
{
	public NotifyLegendSettingsChanged()
	{
	}
	public NotifyLegendSettingsChanged(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(LegendSettings a0);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static NotifyLegendSettingsChanged multicast()
	{
		return new NotifyLegendSettingsChanged()
		{
			public void invoke(LegendSettings a0)
			{
				// Every listed delegate gets the same settings object, in list order.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					NotifyLegendSettingsChanged han = (NotifyLegendSettingsChanged)getDelegateList().get(i);
					han.invoke(a0);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		NotifyLegendSettingsChanged ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		NotifyLegendSettingsChanged ret = multicast();
		removeLists(ret, del1, del2);
		// Null replaces an empty handler, so removing the last delegate leaves no handler.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
