/*
 * Delegate type for callbacks that produce a CustomRenderingContainer, following the same pattern
 * as the other handler types. combineCore and removeCore each return a new multicast handler, and
 * combineLists or removeLists fills its list. Its invoke runs the list in order and keeps only the
 * last container.
 */
package com.lorvotor.controls;

abstract class CreateCustomRenderingContainerHandler extends FunctionDelegate
{
	public CreateCustomRenderingContainerHandler()
	{
	}
	public CreateCustomRenderingContainerHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract CustomRenderingContainer invoke();
	/** A handler calling every listed delegate in order; the result is the last one's. */
	private static CreateCustomRenderingContainerHandler multicast()
	{
		return new CreateCustomRenderingContainerHandler()
		{
			public CustomRenderingContainer invoke()
			{
				CustomRenderingContainer ret = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					CreateCustomRenderingContainerHandler han = (CreateCustomRenderingContainerHandler)getDelegateList().get(i);
					ret = han.invoke();
				}
				return ret;
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		CreateCustomRenderingContainerHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		CreateCustomRenderingContainerHandler ret = multicast();
		removeLists(ret, del1, del2);
		// Returns null, not an empty multicast, when removal leaves no handler in the list.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
