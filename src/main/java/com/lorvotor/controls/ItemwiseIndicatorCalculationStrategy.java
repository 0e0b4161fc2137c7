package com.lorvotor.controls;

/**
 * Computes an indicator one item at a time, each item from the data at its own index.
 */
abstract class ItemwiseIndicatorCalculationStrategy
{
	/** The names of the columns and calculations the result depends on. */
	public abstract IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);

	/** Writes the indicator value at currentIndex; false stops the calculation. */
	public abstract boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int currentIndex);
}
