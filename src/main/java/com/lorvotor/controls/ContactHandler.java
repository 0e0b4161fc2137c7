/*
 * Callback delegate taking a point and a flag. Combine and remove each build a fresh multicast
 * from the two delegates' lists rather than returning either input.
 */
package com.lorvotor.controls;

abstract class ContactHandler extends FunctionDelegate
{
	public ContactHandler()
	{
	}
	public ContactHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(Point a0, boolean a1);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static ContactHandler multicast()
	{
		return new ContactHandler()
		{
			public void invoke(Point a0, boolean a1)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					ContactHandler han = (ContactHandler)getDelegateList().get(i);
					han.invoke(a0, a1);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		ContactHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		ContactHandler ret = multicast();
		removeLists(ret, del1, del2);
		// An empty list after removal becomes null, so holders can test for "no handlers" with a
		// null check.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
