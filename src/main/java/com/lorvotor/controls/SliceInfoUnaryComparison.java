/*
 * Delegate type that evaluates a single SliceInfo and returns an int, used as the probe in
 * SliceInfoList's binary search. combine and remove build an anonymous instance whose invoke calls
 * every delegate in its list in order, keeping only the last result, or 0 when the list is empty.
 * Lists are merged or reduced by combineLists and removeLists from FunctionDelegate, and removal
 * yields null once first's list is empty.
 */
package com.lorvotor.controls;

abstract class SliceInfoUnaryComparison extends FunctionDelegate
{
    public SliceInfoUnaryComparison()
    {
    }

    public SliceInfoUnaryComparison(Object target, String targetMethod)
    {
        super(target, targetMethod);
    }

    @Override
    public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
    {
		return staticCombineCore(del1, del2);
	}
    
    private static FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
    {
		SliceInfoUnaryComparison first = (SliceInfoUnaryComparison)del1;
		SliceInfoUnaryComparison second = (SliceInfoUnaryComparison)del2;
		SliceInfoUnaryComparison ret = new SliceInfoUnaryComparison() {
			@Override
			public int invoke(SliceInfo singular)
			{
				int last = 0;
				for(int i = 0; i < getDelegateList().size(); i++)
				{
					SliceInfoUnaryComparison han = (SliceInfoUnaryComparison)getDelegateList().get(i);
					// Each call overwrites last, so with several delegates only the final one's
					// verdict reaches a caller such as binarySearch.
					last = han.invoke(singular);
				}
				return last;
			}
		};
		combineLists(ret, first, second);
		return ret;
    }
    
    @Override
    public FunctionDelegate removeCore(FunctionDelegate del1, FunctionDelegate del2)
    {
		return staticRemoveCore(del1, del2);
	}

	private static FunctionDelegate staticRemoveCore( FunctionDelegate del1, FunctionDelegate del2)
    {
		SliceInfoUnaryComparison first = (SliceInfoUnaryComparison)del1;
		SliceInfoUnaryComparison second = (SliceInfoUnaryComparison)del2;
		SliceInfoUnaryComparison ret = new SliceInfoUnaryComparison() {
			@Override
			public int invoke(SliceInfo singular)
			{
				int last = 0;
				for(int i = 0; i < getDelegateList().size(); i++)
				{
					SliceInfoUnaryComparison han = (SliceInfoUnaryComparison)getDelegateList().get(i);
					last = han.invoke(singular);
				}
				return last;
			}
		};
		removeLists(ret, first, second);
		if (first.getDelegateList().size() < 1)
			ret = null;

		return ret;
    }
    
    public abstract int invoke(SliceInfo arg0);
}
