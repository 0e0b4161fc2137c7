package com.lorvotor.controls;

/** Test of one curve sample against a target: negative before, positive after, 0 a match. */
abstract class BezierPointComparison extends FunctionDelegate
{
	public BezierPointComparison()
	{
	}
	public BezierPointComparison(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}
	public abstract int invoke(BezierPoint point);
	/** A handler calling every listed delegate in order; a result is the last one's. */
	private static BezierPointComparison multicast()
	{
		return new BezierPointComparison()
		{
			public int invoke(BezierPoint point)
			{
				int ret = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					ret = ((BezierPointComparison)getDelegateList().get(i)).invoke(point);
				}
				return ret;
			}
		};
	}
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		BezierPointComparison ret = multicast();
		combineLists(ret, del1, del2);
		return ret;
	}
	public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		BezierPointComparison ret = multicast();
		removeLists(ret, del1, del2);
		return ret.getDelegateList().size() < 1 ? null : ret;
	}
}
