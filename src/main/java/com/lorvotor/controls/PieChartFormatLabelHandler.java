/*
 * A label-format delegate type: combining or removing handlers builds a fresh multicast handler
 * over the merged delegate list. A combined handler calls each listed handler and returns only the
 * last one's text, or null when its list is empty. Removing the last handler yields null rather
 * than an empty handler.
 */
package com.lorvotor.controls;

abstract class PieChartFormatLabelHandler extends FunctionDelegate
{
	public PieChartFormatLabelHandler()
	{
	}
	public PieChartFormatLabelHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract String invoke(Object item);
	/** A handler calling every listed delegate in order; the result is the last one's. */
	private static PieChartFormatLabelHandler multicast()
	{
		return new PieChartFormatLabelHandler()
		{
			public String invoke(Object item)
			{
				String ret = null;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					PieChartFormatLabelHandler han = (PieChartFormatLabelHandler)getDelegateList().get(i);
					ret = han.invoke(item);
				}
				return ret;
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		PieChartFormatLabelHandler ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		PieChartFormatLabelHandler ret = multicast();
		removeLists(ret, del1, del2);
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
