/*
 * Delegate type that compares two SliceInfo objects and returns an int. combine and remove build
 * an anonymous instance whose invoke calls every delegate in its list in order and returns the
 * result of the last one, or 0 when the list is empty. The list contents are filled in by
 * combineLists or removeLists from the FunctionDelegate base.
 */
package com.lorvotor.controls;

abstract class SliceInfoComparison extends FunctionDelegate
{
    public SliceInfoComparison()
    {
    }

    public SliceInfoComparison(Object target, String targetMethod)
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
		SliceInfoComparison first = (SliceInfoComparison)del1;
		SliceInfoComparison second = (SliceInfoComparison)del2;
		SliceInfoComparison ret = new SliceInfoComparison() {
			@Override
			public int invoke(SliceInfo s1, SliceInfo s2)
			{
				// Results of earlier delegates are discarded; only the last call's value is
				// returned.
				int last = 0;
				for(int i = 0; i < getDelegateList().size(); i++)
				{
					SliceInfoComparison han = (SliceInfoComparison)getDelegateList().get(i);
					last = han.invoke(s1, s2);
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
		SliceInfoComparison first = (SliceInfoComparison)del1;
		SliceInfoComparison second = (SliceInfoComparison)del2;
		SliceInfoComparison ret = new SliceInfoComparison() {
			@Override
			public int invoke(SliceInfo s1, SliceInfo s2)
			{
				int last = 0;
				for(int i = 0; i < getDelegateList().size(); i++)
				{
					SliceInfoComparison han = (SliceInfoComparison)getDelegateList().get(i);
					last = han.invoke(s1, s2);
				}
				return last;
			}
		};
		removeLists(ret, first, second);
		// Null is returned whenever first's delegate list holds no entries at this point.
		if (first.getDelegateList().size() < 1)
			ret = null;
		
		return ret;
    }
    
    public abstract int invoke(SliceInfo arg0, SliceInfo arg1);
}
