package com.lorvotor.controls;

/**
 * Computes an indicator over a whole data source into its indicator column.
 */
abstract class IndicatorCalculationStrategy
{
	/** The names of the columns and calculations the result depends on. */
	public abstract IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);

	/** Fills the data source's indicator column; false when the calculation stopped early. */
	public abstract boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);
}
