package com.lorvotor.controls;

/**
* @hidden
* Class implementing the a way {@link com.lorvotor.controls.ItemwiseIndicatorCalculationStrategy} could work in general {@link com.lorvotor.controls.IndicatorCalculationStrategy}
*/
class ItemwiseStrategyCalculationStrategy extends IndicatorCalculationStrategy
{
	private ItemwiseIndicatorCalculationStrategy _itemwiseStrategy;
	/** 
	* @hidden
	*/
	public ItemwiseIndicatorCalculationStrategy setItemwiseStrategy(ItemwiseIndicatorCalculationStrategy value)
	{
		this._itemwiseStrategy = value;
		return value;
	}

	/** 
	* @hidden
	*/
	public ItemwiseIndicatorCalculationStrategy getItemwiseStrategy()
	{
		return this._itemwiseStrategy;
	}

	/** 
	* @hidden
	*/
	public ItemwiseStrategyCalculationStrategy()
	{
	}

	/** 
	* @hidden
	*/
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// The itemwise strategy must be set before this or calculateIndicator is called.
		return this.getItemwiseStrategy().basedOn(dataSource, supportingCalculations);
	}

	/** 
	* @hidden
	* General calculate indicator logic taking {@link ItemwiseIndicatorCalculationStrategy#calculateIndicatorItem} and iterating over the data in the {@link FinancialCalculationDataSource}
	*/
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// Visits indices from CalculateFrom up to, but excluding, CalculateFrom plus
		// CalculateCount: from 5 with count 3 calls items 5, 6 and 7. A count of zero makes no
		// calls and returns true.
		boolean shouldContinue = true;
		for  (int i = dataSource.getCalculateFrom(); i < dataSource.getCalculateFrom() + dataSource.getCalculateCount(); i++)
		{
			// Stops at the first item that returns false and reports false; the result is true
			// only when every item returned true.
			shouldContinue = this.getItemwiseStrategy().calculateIndicatorItem(dataSource, supportingCalculations, i);
			if ( !shouldContinue)
			{
				shouldContinue = false;
				break;
			}
		}
		return shouldContinue;
	}

}
