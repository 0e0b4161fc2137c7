/*
 * Delegate type for render callbacks that take a DataTemplateRenderInfo. combineCore and
 * removeCore each return a new multicast handler that combineLists or removeLists fills. Its
 * invoke hands the one info object to every listed handler in list order, so each handler draws
 * with the same context, position and size.
 */
package com.lorvotor.controls;

abstract class DataTemplateRenderHandler extends FunctionDelegate
{
	public DataTemplateRenderHandler()
	{
	}
	public DataTemplateRenderHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(DataTemplateRenderInfo a0);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static DataTemplateRenderHandler multicast()
	{
		return new DataTemplateRenderHandler()
		{
			public void invoke(DataTemplateRenderInfo a0)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					DataTemplateRenderHandler han = (DataTemplateRenderHandler)getDelegateList().get(i);
					han.invoke(a0);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		DataTemplateRenderHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		DataTemplateRenderHandler ret = multicast();
		removeLists(ret, del1, del2);
		// Null when removal leaves no handler.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
