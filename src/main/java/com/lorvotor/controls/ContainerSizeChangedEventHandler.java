package com.lorvotor.controls;

/**
 * Told a container's new size. It is an Action so that it can sit in a container's size-changed
 * callback next to plain Actions; the container calls it through raise, which passes the size.
 */
abstract class ContainerSizeChangedEventHandler extends Action
{
	public ContainerSizeChangedEventHandler()
	{
	}
	public ContainerSizeChangedEventHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	public abstract void invoke(double width, double height);

	/** Called as a plain Action, with no size at hand: the size is reported as NaN. */
	public void invoke()
	{
		invoke(Double.NaN, Double.NaN);
	}

	/**
	 * Calls a (possibly combined) size-changed callback: size handlers get the size, plain
	 * Actions are invoked as they are.
	 */
	public static void raise(Action handler, double width, double height)
	{
		if (handler == null)
		{
			return;
		}
		if (handler.getDelegateList().size() == 0)
		{
			raiseOne(handler, width, height);
			return;
		}
		for (int i = 0; i < handler.getDelegateList().size(); i++)
		{
			raiseOne((Action)handler.getDelegateList().get(i), width, height);
		}
	}

	private static void raiseOne(Action handler, double width, double height)
	{
		if (handler instanceof ContainerSizeChangedEventHandler)
		{
			((ContainerSizeChangedEventHandler)handler).invoke(width, height);
		}
		else
		{
			handler.invoke();
		}
	}
}
