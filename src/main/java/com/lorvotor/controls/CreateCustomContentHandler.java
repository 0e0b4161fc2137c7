/*
 * Delegate type for callbacks that produce a CustomContent. combineCore and removeCore each build
 * a new multicast handler, and combineLists or removeLists fills its list. Its invoke calls the
 * listed handlers in order and returns the last result, or null when the list is empty.
 */
package com.lorvotor.controls;

abstract class CreateCustomContentHandler extends FunctionDelegate
{
	public CreateCustomContentHandler()
	{
	}
	public CreateCustomContentHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract CustomContent invoke();
	/** A handler calling every listed delegate in order; the result is the last one's. */
	private static CreateCustomContentHandler multicast()
	{
		return new CreateCustomContentHandler()
		{
			public CustomContent invoke()
			{
				CustomContent ret = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					CreateCustomContentHandler han = (CreateCustomContentHandler)getDelegateList().get(i);
					ret = han.invoke();
				}
				return ret;
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		CreateCustomContentHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		CreateCustomContentHandler ret = multicast();
		removeLists(ret, del1, del2);
		// If removal empties the list, the result is null rather than a handler that does nothing.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
