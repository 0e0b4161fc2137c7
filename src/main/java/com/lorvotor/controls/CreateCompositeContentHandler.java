/*
 * Delegate that produces a CompositeCustomContent; combining handlers builds a new multicast from
 * both delegates' lists.
 */
package com.lorvotor.controls;

abstract class CreateCompositeContentHandler extends FunctionDelegate
{
	public CreateCompositeContentHandler()
	{
	}
	public CreateCompositeContentHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract CompositeCustomContent invoke();
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static CreateCompositeContentHandler multicast()
	{
		return new CreateCompositeContentHandler()
		{
			public CompositeCustomContent invoke()
			{
				// Starts null, so with no handlers listed the call returns null.
				CompositeCustomContent result = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					CreateCompositeContentHandler han = (CreateCompositeContentHandler)getDelegateList().get(i);
					result = han.invoke();
				}
				return result;
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		CreateCompositeContentHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		CreateCompositeContentHandler ret = multicast();
		removeLists(ret, del1, del2);
		// Removing the last handler yields null rather than an empty multicast, so a cleared
		// handler reads as absent.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
