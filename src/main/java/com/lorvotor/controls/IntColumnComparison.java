/*
 * Delegate type comparing two ints. Combining or removing delegates builds a new comparison whose
 * invoke runs every delegate in its list in order and returns the last result.
 */
package com.lorvotor.controls;

abstract class IntColumnComparison extends FunctionDelegate
{
	public IntColumnComparison()
	{
	}

	public IntColumnComparison(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	public abstract int invoke(int i1, int i2);

	@Override
	public FunctionDelegate combineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		return  staticCombineCore(del1, del2);
	}
	/**
	 * Casts both arguments, so anything other than an IntColumnComparison throws
	 * ClassCastException. It then hands ret, first and second to combineLists, and ret's invoke
	 * walks ret's delegate list.
	 */
	private static FunctionDelegate staticCombineCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		final IntColumnComparison first = (IntColumnComparison)del1;
		final IntColumnComparison second = (IntColumnComparison)del2;
		IntColumnComparison ret = new IntColumnComparison() 
		{
			@Override
			public int invoke(int i1, int i2)  // invokes every combined delegate and returns the last result
			{
				// An empty delegate list returns 0, the equal result.
				int last = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					IntColumnComparison han = (IntColumnComparison)getDelegateList().get(i);
					last = han.invoke(i1, i2);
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
	/**
	 * Builds a delegate of the same shape and hands it, with first and second, to removeLists. It
	 * returns null instead when first holds no delegates.
	 */
	private static FunctionDelegate staticRemoveCore(FunctionDelegate del1, FunctionDelegate del2)
	{
		IntColumnComparison first = (IntColumnComparison)del1;
		IntColumnComparison second = (IntColumnComparison)del2;
		IntColumnComparison ret = new IntColumnComparison() 
		{
			@Override
			public int invoke(int i1, int i2)
			{
				int last = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					IntColumnComparison han = (IntColumnComparison)getDelegateList().get(i);
					last = han.invoke(i1, i2);
				}
				return last;
			}
			
		};
		removeLists(ret, first, second);
		if (first.getDelegateList().size() < 1)
			ret = null;
		return ret;
	}


}
