/*
 * Works out the market facilitation index one bar at a time, writing (high - low) / volume into
 * the indicator column.
 */
package com.lorvotor.controls;

class MarketFacilitationIndexIndicatorStrategy extends ItemwiseIndicatorCalculationStrategy
{
	public MarketFacilitationIndexIndicatorStrategy()
	{
	}

	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));

		list.add("HighColumn");
		list.add("LowColumn");
		list.add("VolumeColumn");

		return list;
	}

	/**
	 * With high 12, low 10 and volume 4 the item is 0.5. A zero volume gives an infinite or NaN
	 * quotient, which goes through MakeSafe before it is stored. The method returns true every
	 * time.
	 */
	public boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int currentIndex)
	{
		dataSource.getIndicatorColumn().setItem(currentIndex,
			supportingCalculations.getMakeSafe().invoke((dataSource.getHighColumn().getItem(currentIndex) - dataSource.getLowColumn().getItem(currentIndex)) / (dataSource.getVolumeColumn().getItem(currentIndex))));
		return true;
	}


}
