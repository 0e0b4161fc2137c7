/*
 * Multicast delegate for gesture callbacks that take a point and a scale: combining or removing
 * handlers builds a new anonymous handler whose invoke calls each delegate in its list, in list
 * order, with the same arguments.
 */
package com.lorvotor.controls;

abstract class GestureHandler extends FunctionDelegate 
{
	public GestureHandler()
	{
	}
	public GestureHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	private static FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		final GestureHandler p1 = (GestureHandler)del1;
		final GestureHandler p2 = (GestureHandler)del2;
		GestureHandler ret = new GestureHandler()
		{
			public void invoke(Point point, double scale)
			{
				// If one handler throws, the exception leaves the loop and the handlers after it
				// in the list are not called.
				for(int i = 0;i < this.getDelegateList().size();i++)
				{
					GestureHandler han =(GestureHandler)this.getDelegateList().get(i);
						han.invoke(point, scale);
				}
			}
		};
		combineLists(ret, p1, p2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticRemoveCore(del1, del2);
	}

	private static FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		final GestureHandler p1 = (GestureHandler)del1;
		final GestureHandler p2 = (GestureHandler)del2;
		GestureHandler ret = new GestureHandler()
		{
			public void invoke(Point point, double scale)
			{
				for(int i = 0;i < this.getDelegateList().size();i++)
				{
					GestureHandler han =(GestureHandler)this.getDelegateList().get(i);
						han.invoke(point, scale);
				}
			}
		};
		removeLists(ret, p1, p2);
		// When p1's delegate list holds no entries after removeLists, null is returned instead of
		// the new handler, so callers must check for null before invoking.
		if (p1.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
		/**
		 * Each concrete handler supplies this body; the combined and removed forms forward every
		 * call to it unchanged.
		 */
		public abstract void invoke (Point point, double scale);
}
