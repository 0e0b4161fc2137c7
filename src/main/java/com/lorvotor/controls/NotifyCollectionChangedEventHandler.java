/*
 * Delegate type for collection changes, taking a sender and event args. Combine and remove are
 * static helpers, each making an anonymous multicast handler over the delegate list that
 * combineLists or removeLists builds from the two operands.
 */
package com.lorvotor.controls;

/**
 * Handler for a collection's CollectionChanged event.
 */
abstract class NotifyCollectionChangedEventHandler extends FunctionDelegate
{
	public NotifyCollectionChangedEventHandler()
	{
		super();
	}

	public NotifyCollectionChangedEventHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		// combineCore ignores this and works only from del1 and del2.
		return staticCombineCore(del1, del2);
	}

	private static FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		NotifyCollectionChangedEventHandler ret = new NotifyCollectionChangedEventHandler()
		{
			@Override
			public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
			{
				// Each listed handler gets the same sender and args, in list order.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					NotifyCollectionChangedEventHandler han = (NotifyCollectionChangedEventHandler)(getDelegateList().get(i));
					han.invoke(sender, e);
				}
			}
		};
		combineLists(ret, del1, del2);
		return ret;
	}

	@Override
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticRemoveCore(del1, del2);
	}

	private static FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		NotifyCollectionChangedEventHandler ret = new NotifyCollectionChangedEventHandler()
		{
			@Override
			public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					NotifyCollectionChangedEventHandler han = (NotifyCollectionChangedEventHandler)(getDelegateList().get(i));
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, del1, del2);
		// An empty list after removal yields null, so removing the last handler leaves none to
		// invoke.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract void invoke(Object sender, NotifyCollectionChangedEventArgs e);
}
