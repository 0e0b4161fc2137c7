/*
 * Delegate type for boolean key handlers; combining or removing handlers builds a new multicast
 * handler over the merged delegate list.
 */
package com.lorvotor.controls;

abstract class KeyHandler extends FunctionDelegate
{
	public KeyHandler()
	{
	}
	public KeyHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract boolean invoke(Key a0);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static KeyHandler multicast()
	{
		return new KeyHandler()
		{
			public boolean invoke(Key a0)
			{
				// Every delegate runs even after one returns true, and an empty list yields false.
				boolean result = false;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					KeyHandler han = (KeyHandler)getDelegateList().get(i);
					result = han.invoke(a0);
				}
				return result;
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		KeyHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		KeyHandler ret = multicast();
		removeLists(ret, del1, del2);
		// Removing the last delegate gives null rather than an empty multicast handler.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
