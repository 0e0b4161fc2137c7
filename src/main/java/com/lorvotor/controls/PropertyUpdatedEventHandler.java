/*
 * Delegate type told of a property update with the sender, the property name and the old and new
 * values. Combining or removing delegates builds a fresh multicast instance that calls every
 * listed handler in order.
 */
package com.lorvotor.controls;

abstract class PropertyUpdatedEventHandler extends FunctionDelegate
{
	public PropertyUpdatedEventHandler()
	{
	}
	public PropertyUpdatedEventHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(Object sender, String propertyName, Object oldValue, Object newValue);
	/**
	 * Returns an empty multicast handler; combineLists or removeLists then fills its delegate
	 * list.
	 */
	private static PropertyUpdatedEventHandler multicast()
	{
		return new PropertyUpdatedEventHandler()
		{
			public void invoke(Object sender, String propertyName, Object oldValue, Object newValue)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((PropertyUpdatedEventHandler)getDelegateList().get(i)).invoke(sender, propertyName, oldValue, newValue);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		PropertyUpdatedEventHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		PropertyUpdatedEventHandler ret = multicast();
		removeLists(ret, del1, del2);
		// A list left empty by removal turns into null, so a field holding this delegate becomes
		// null once its last handler is removed.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
