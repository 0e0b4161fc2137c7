package com.lorvotor.controls;

/** Told that a property of the sender changed. */
abstract class PropertyChangedEventHandler extends FunctionDelegate
{
	public PropertyChangedEventHandler()
	{
	}
	public PropertyChangedEventHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(Object sender, PropertyChangedEventArgs e);
	/** A handler calling every listed delegate in order; a result is the last one's. */
	private static PropertyChangedEventHandler multicast()
	{
		return new PropertyChangedEventHandler()
		{
			public void invoke(Object sender, PropertyChangedEventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((PropertyChangedEventHandler)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		PropertyChangedEventHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		PropertyChangedEventHandler ret = multicast();
		removeLists(ret, del1, del2);
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
