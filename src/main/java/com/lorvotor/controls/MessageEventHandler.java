/*
 * A delegate type for handlers that take a Message. It provides the combine and remove hooks that
 * FunctionDelegate uses to build multicast handlers. Each hook returns a new instance whose
 * delegate list is filled by FunctionDelegate. That instance's invoke passes the same message to
 * each listed handler in list order.
 */
package com.lorvotor.controls;

abstract class MessageEventHandler extends FunctionDelegate
{
	public MessageEventHandler()
	{
	}
	public MessageEventHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return MessageEventHandler.staticCombineCore(del1, del2);
	}

	/**
	 * Casts both inputs to MessageEventHandler, so passing any other delegate kind throws
	 * ClassCastException.
	 */
	private static FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MessageEventHandler p1 = (MessageEventHandler)del1;
		MessageEventHandler p2 = (MessageEventHandler)del2;

		MessageEventHandler ret = (MessageEventHandler)new MessageEventHandler()
		{

			public void invoke(Message message)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					MessageEventHandler han = (MessageEventHandler)getDelegateList().get(i);
					han.invoke(message);
				}
			}

		};
		FunctionDelegate.combineLists(ret, p1, p2);

		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return MessageEventHandler.staticRemoveCore(del1, del2);
	}

	private static FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MessageEventHandler p1 = (MessageEventHandler)del1;
		MessageEventHandler p2 = (MessageEventHandler)del2;

		MessageEventHandler ret = (MessageEventHandler)new MessageEventHandler()
		{

			public void invoke(Message message)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					MessageEventHandler han = (MessageEventHandler)getDelegateList().get(i);
					han.invoke(message);
				}
			}

		};
		FunctionDelegate.removeLists(ret, p1, p2);

		// Returns null based on the first input's delegate list, not on the list that removeLists
		// left in the new instance.
		if (p1.getDelegateList().size() < 1)
		{
			ret = null;
		}

		return ret;
	}
	public abstract void invoke(Message message);
}
