/*
 * Multicast delegate that asks handlers for an array of category items between two ordered
 * indices; the combined and removed forms call every listed handler with the same indices and keep
 * only the last result.
 */
package com.lorvotor.controls;

abstract class GetCategoryItemsHandler extends FunctionDelegate 
{
	public GetCategoryItemsHandler()
	{
	}
	public GetCategoryItemsHandler(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return staticCombineCore(del1, del2);
	}

	private static FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		final GetCategoryItemsHandler p1 = (GetCategoryItemsHandler)del1;
		final GetCategoryItemsHandler p2 = (GetCategoryItemsHandler)del2;
		GetCategoryItemsHandler ret = new GetCategoryItemsHandler()
		{
			public Object[] invoke(int orderedStartIndex, int orderedEndIndex)
			{
				// Starts as null so an empty delegate list yields null; each call overwrites last,
				// so with two handlers only the second one's array is returned and the first one's
				// is discarded.
				Object [] last = null;
				for(int i = 0;i < this.getDelegateList().size();i++)
				{
					GetCategoryItemsHandler han =(GetCategoryItemsHandler)this.getDelegateList().get(i);
						last = han.invoke(orderedStartIndex, orderedEndIndex);
				}
				return last;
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
		final GetCategoryItemsHandler p1 = (GetCategoryItemsHandler)del1;
		final GetCategoryItemsHandler p2 = (GetCategoryItemsHandler)del2;
		GetCategoryItemsHandler ret = new GetCategoryItemsHandler()
		{
			public Object[] invoke(int orderedStartIndex, int orderedEndIndex)
			{
				Object [] last = null;
				for(int i = 0;i < this.getDelegateList().size();i++)
				{
					GetCategoryItemsHandler han =(GetCategoryItemsHandler)this.getDelegateList().get(i);
						last = han.invoke(orderedStartIndex, orderedEndIndex);
				}
				return last;
			}
		};
		removeLists(ret, p1, p2);
		// Null replaces the new handler when p1's delegate list is empty after removeLists, so
		// callers must check for null before invoking it.
		if (p1.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
		/**
		 * Handlers receive the ordered start and end indices exactly as the caller passed them.
		 */
		public abstract Object[] invoke (int orderedStartIndex, int orderedEndIndex);
}
