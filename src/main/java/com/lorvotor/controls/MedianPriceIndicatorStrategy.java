/*
 * Works out the median price bar by bar as the midpoint of high and low; for example, high 12 and
 * low 8 give 10.
 */
package com.lorvotor.controls;

class MedianPriceIndicatorStrategy extends ItemwiseIndicatorCalculationStrategy
{
	public MedianPriceIndicatorStrategy()
	{
	}

	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));

		list.add("HighColumn");
		list.add("LowColumn");

		return list;
	}

	/**
	 * Reads only the current index. The divisor is the constant 2.0, so no zero check is needed,
	 * and the method always returns true.
	 */
	public boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int currentIndex)
	{
		dataSource.getIndicatorColumn().setItem(currentIndex, (dataSource.getHighColumn().getItem(currentIndex) + dataSource.getLowColumn().getItem(currentIndex)) / 2.0);

		return true;
	}


}
