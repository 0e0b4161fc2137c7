package com.lorvotor.controls;

abstract class AxisFormatLabelEventHandler extends FunctionDelegate
{
	/**
	* Initializes a new instance of the AxisFormatLabelEventHandler class.
	*/
	public AxisFormatLabelEventHandler ()
	{
		super();
	}

	/**
	* Initializes a new instance of the AxisFormatLabelEventHandler class.
	* 
	* @param target
	* @param targetMethod
	*/
	public AxisFormatLabelEventHandler (Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	
	/**
	* Combines the specified delegates into one.
	* 
	* @param del1
	* @param del2
	*/
	public FunctionDelegate combineCore (FunctionDelegate del1, FunctionDelegate del2)
	{
		return AxisFormatLabelEventHandler.staticCombineCore(del1, del2);
	}
	
	/**
	* Combines the specified delegates into one.
	* 
	* @param del1
	* @param del2
	*/
	private static FunctionDelegate staticCombineCore (FunctionDelegate del1, FunctionDelegate del2)
	{
		// Both arguments are cast without a check, so a delegate of another type throws
		// ClassCastException here.
		final AxisFormatLabelEventHandler p1 = (AxisFormatLabelEventHandler)del1;
		final AxisFormatLabelEventHandler p2 = (AxisFormatLabelEventHandler)del2;
		// The combined handler calls every delegate in list order and returns only the last one's
		// string. Earlier results are discarded, and an empty list returns null.
		com.lorvotor.controls.AxisFormatLabelEventHandler ret = new com.lorvotor.controls.AxisFormatLabelEventHandler()
		{
			public String invoke(Object sender, Object item)
			{
				{
					String last = null;
					for (int i = 0; i < this.getDelegateList().size(); i++)
					{
						AxisFormatLabelEventHandler han = (AxisFormatLabelEventHandler)this.getDelegateList().get(i);
						last = han.invoke(sender, item);
					}
					return last;
				}
			}
		};
		AxisFormatLabelEventHandler.combineLists(ret, p1, p2);
		return ret;
	}
	
	/**
	* Removes one delegate from another.
	* 
	* @param del1
	* @param del2
	*/
	public FunctionDelegate removeCore (FunctionDelegate del1, FunctionDelegate del2)
	{
		return AxisFormatLabelEventHandler.staticRemoveCore(del1, del2);
	}
	
	/**
	* Removes one delegate from another.
	* 
	* @param del1
	* @param del2
	*/
	private static FunctionDelegate staticRemoveCore (FunctionDelegate del1, FunctionDelegate del2)
	{
		final AxisFormatLabelEventHandler p1 = (AxisFormatLabelEventHandler)del1;
		final AxisFormatLabelEventHandler p2 = (AxisFormatLabelEventHandler)del2;
		// Same calling rule as the combined handler: every delegate runs, and the last result
		// wins.
		com.lorvotor.controls.AxisFormatLabelEventHandler ret = new com.lorvotor.controls.AxisFormatLabelEventHandler()
		{
			public String invoke(Object sender, Object item)
			{
				{
					String last = null;
					for (int i = 0; i < this.getDelegateList().size(); i++)
					{
						AxisFormatLabelEventHandler han = (AxisFormatLabelEventHandler)this.getDelegateList().get(i);
						last = han.invoke(sender, item);
					}
					return last;
				}
			}
		};
		AxisFormatLabelEventHandler.removeLists(ret, p1, p2);
		// The result is null when p1's delegate list is empty, so callers must accept null as "no
		// handlers left".
		if (p1.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Returns the label text for the given item. Within a combined handler, only the last
	 * delegate's return value reaches the caller.
	 */
	public abstract String invoke (Object sender, Object item);

}
