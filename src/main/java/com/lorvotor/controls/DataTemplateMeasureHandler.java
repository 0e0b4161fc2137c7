/*
 * Delegate type for measure callbacks that take a DataTemplateMeasureInfo and return nothing.
 * combineCore and removeCore build a new multicast handler each time. Its invoke passes the same
 * info object to every listed handler in order, so a later handler sees, and can overwrite, the
 * width and height an earlier one wrote.
 */
package com.lorvotor.controls;

abstract class DataTemplateMeasureHandler extends FunctionDelegate
{
	public DataTemplateMeasureHandler()
	{
	}
	public DataTemplateMeasureHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract void invoke(DataTemplateMeasureInfo a0);
	/** A handler calling every listed delegate in order; a non-void result is the last one. */
	private static DataTemplateMeasureHandler multicast()
	{
		return new DataTemplateMeasureHandler()
		{
			public void invoke(DataTemplateMeasureInfo a0)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					DataTemplateMeasureHandler han = (DataTemplateMeasureHandler)getDelegateList().get(i);
					han.invoke(a0);
				}
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		DataTemplateMeasureHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		DataTemplateMeasureHandler ret = multicast();
		removeLists(ret, del1, del2);
		// Null once removal empties the list.
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
