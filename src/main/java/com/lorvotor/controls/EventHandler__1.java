/*
 * Generic event delegate. combineCore and removeCore hand off to static helpers that build a new
 * anonymous handler, fill its delegate list through combineLists or removeLists, and return it.
 */
package com.lorvotor.controls;

/**
 * Event handler delegate with typed arguments; a combined instance calls its members in order.
 */
abstract class EventHandler__1<TEventArgs> extends FunctionDelegate
{
	public EventHandler__1()
	{
		super();
	}

	public EventHandler__1(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	private static <TEventArgs> FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		// The anonymous handler reads its own delegate list each time it is invoked, so it runs
		// whatever combineLists placed there.
		EventHandler__1<TEventArgs> ret = new EventHandler__1<TEventArgs>()
		{
			@Override
			public void invoke(Object sender, TEventArgs e)
			{
				// Members run in list order with the same sender and arguments; an exception from
				// one stops the rest.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					EventHandler__1<TEventArgs> han = (EventHandler__1<TEventArgs>)(getDelegateList().get(i));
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

	private static <TEventArgs> FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		EventHandler__1<TEventArgs> ret = new EventHandler__1<TEventArgs>()
		{
			@Override
			public void invoke(Object sender, TEventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					EventHandler__1<TEventArgs> han = (EventHandler__1<TEventArgs>)(getDelegateList().get(i));
					han.invoke(sender, e);
				}
			}
		};
		removeLists(ret, del1, del2);
		// A removal that leaves no member returns null, so an event whose every handler was
		// removed holds null rather than an empty handler.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}

	public abstract void invoke(Object sender, TEventArgs e);
}
