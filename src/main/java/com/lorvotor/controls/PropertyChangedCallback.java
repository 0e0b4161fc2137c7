/*
 * Delegate type for a dependency property change, taking the changed object and the change
 * details. combineCore and removeCore each build a fresh multicast instance, whose delegate list
 * is filled by the base class helpers.
 */
package com.lorvotor.controls;

abstract class PropertyChangedCallback extends FunctionDelegate
{
	public PropertyChangedCallback()
	{
	}
	public PropertyChangedCallback(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(DependencyObject a0, DependencyPropertyChangedEventArgs a1);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static PropertyChangedCallback multicast()
	{
		return new PropertyChangedCallback()
		{
			public void invoke(DependencyObject a0, DependencyPropertyChangedEventArgs a1)
			{
				// Each listed callback runs in list order with the same arguments.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					PropertyChangedCallback han = (PropertyChangedCallback)getDelegateList().get(i);
					han.invoke(a0, a1);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		PropertyChangedCallback ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		PropertyChangedCallback ret = multicast();
		removeLists(ret, del1, del2);
		// An empty result becomes null, so removing the last callback leaves no delegate at all.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
