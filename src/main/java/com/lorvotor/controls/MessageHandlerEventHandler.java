/*
 * A delegate type for per-message-type handlers, used by MessageHandler's dictionary. It supplies
 * the multicast combine and remove hooks that FunctionDelegate calls. Both hooks build a new
 * anonymous instance, and FunctionDelegate fills its delegate list. That instance's invoke walks
 * the list from first to last and passes the same message to each handler.
 */
package com.lorvotor.controls;

abstract class MessageHandlerEventHandler extends FunctionDelegate
{
	public MessageHandlerEventHandler()
	{
	}
	public MessageHandlerEventHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return MessageHandlerEventHandler.staticCombineCore(del1, del2);
	}

	/**
	 * Both arguments are cast to this type, so a delegate of another kind throws
	 * ClassCastException.
	 */
	private static FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MessageHandlerEventHandler p1 = (MessageHandlerEventHandler)del1;
		MessageHandlerEventHandler p2 = (MessageHandlerEventHandler)del2;

		MessageHandlerEventHandler ret = (MessageHandlerEventHandler)new MessageHandlerEventHandler()
		{

			public void invoke(Message m)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					MessageHandlerEventHandler han = (MessageHandlerEventHandler)getDelegateList().get(i);
					han.invoke(m);
				}
			}

		};
		FunctionDelegate.combineLists(ret, p1, p2);

		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return MessageHandlerEventHandler.staticRemoveCore(del1, del2);
	}

	private static FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		MessageHandlerEventHandler p1 = (MessageHandlerEventHandler)del1;
		MessageHandlerEventHandler p2 = (MessageHandlerEventHandler)del2;

		MessageHandlerEventHandler ret = (MessageHandlerEventHandler)new MessageHandlerEventHandler()
		{

			public void invoke(Message m)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					MessageHandlerEventHandler han = (MessageHandlerEventHandler)getDelegateList().get(i);
					han.invoke(m);
				}
			}

		};
		FunctionDelegate.removeLists(ret, p1, p2);

		// The check reads the first argument's list, not the one just built, and yields null when
		// that list is empty.
		if (p1.getDelegateList().size() < 1)
		{
			ret = null;
		}

		return ret;
	}
	public abstract void invoke(Message m);
}
