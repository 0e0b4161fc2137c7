/*
 * Works out a mass index over the whole series in one pass. The high-low range of each bar is
 * smoothed by the supporting EMA strategy once and then twice. The ratio of the single EMA to the
 * double EMA is summed over a fixed window of nine bars, kept in a circular buffer.
 */
package com.lorvotor.controls;

class MassIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	public MassIndexIndicatorStrategy()
	{
	}

	/**
	 * Reports the high and low columns, plus whatever the EMA calculation itself depends on.
	 */
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));

		list.add("HighColumn");
		list.add("LowColumn");
		list.addRange(supportingCalculations.getEMA().getBasedOn());
		return list;
	}

	/**
	 * Pairs items by position and stops at the shorter column, so any extra items in the longer
	 * column are ignored.
	 */
	protected DoubleList highLowRange(IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		DoubleList result = new DoubleList();
		for (int i = 0; i < Math.min(highColumn.getCount(), lowColumn.getCount()); i++)
		{
			result.add(highColumn.getItem(i) - lowColumn.getItem(i));
		}
		return result;
	}

	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// The window is fixed at nine and is not read from the data source.
		int period = 9;

		IList__1<Double> highColumn = dataSource.getHighColumn();
		IList__1<Double> lowColumn = dataSource.getLowColumn();
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		IEnumerator__1<Double> ema9 = supportingCalculations.getEMA().getStrategy().invoke(ListCaster.toIEnumerableDouble(highLowRange(highColumn, lowColumn)), period).getEnumerator();
		// Builds the range list again and smooths it twice, which gives the EMA of the EMA used as
		// the denominator.
		IEnumerator__1<Double> ema9ema9 = supportingCalculations.getEMA().getStrategy().invoke(supportingCalculations.getEMA().getStrategy().invoke(ListCaster.toIEnumerableDouble(highLowRange(highColumn, lowColumn)), period), period).getEnumerator();

		double[] buffer = new double[period];
		for (int i = 0; i < period; i++) buffer[i] = 0.0;
		double mass = 0.0;

		for (int index = 0; index < indicatorColumn.getCount(); index++)
		{
			int cursor = index % period;
			// Drops the ratio that entered nine steps earlier. At index 10 the cursor is 1, so the
			// value stored at index 1 leaves the sum. During the first nine steps each slot still
			// holds 0.0, so the sum covers only the ratios seen so far.
			mass -= buffer[cursor];

			ema9.moveNext();
			ema9ema9.moveNext();

			// When the double EMA is zero the ratio is infinite or NaN, and MakeSafe handles it.
			double newMassValue = supportingCalculations.getMakeSafe().invoke(ema9.getCurrent() / ema9ema9.getCurrent());
			mass += newMassValue;

			indicatorColumn.setItem(index, mass);
			// The slot is overwritten after it is used, so the next pass over this cursor
			// subtracts this ratio.
			buffer[cursor] = newMassValue;
		}
		return true;
	}


}
