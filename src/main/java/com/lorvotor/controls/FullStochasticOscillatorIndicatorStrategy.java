package com.lorvotor.controls;

/**
 * The full stochastic %K. The fast %K of an item is 100 (close - lowest low) / (highest high -
 * lowest low) over the last period items; the full %K is its simple average over the smoothing
 * period (the data source's short period; 1 gives the fast %K). Items without a full window get
 * NaN. The %D is the indicator's trend line over the trigger period.
 */
class FullStochasticOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.add("HighColumn");
		list.add("LowColumn");
		list.add("CloseColumn");
		list.addRange(supportingCalculations.getMovingSum().getBasedOn());
		return list;
	}

	/** The number of fast %K values averaged into one %K. */
	protected int smoothingPeriod(FinancialCalculationDataSource dataSource)
	{
		return dataSource.getShortPeriod();
	}

	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		int period = dataSource.getPeriod();
		int smoothing = smoothingPeriod(dataSource);
		IList__1<Double> high = dataSource.getHighColumn();
		IList__1<Double> low = dataSource.getLowColumn();
		IList__1<Double> close = dataSource.getCloseColumn();
		IList__1<Double> indicator = dataSource.getIndicatorColumn();
		int count = Math.min(Math.min(high.getCount(), low.getCount()), Math.min(close.getCount(), indicator.getCount()));

		DoubleList fastK = new DoubleList();
		for (int i = 0; i < count; i++)
		{
			if (i < period - 1)
			{
				fastK.add(Double.NaN);
				continue;
			}
			double highest = Double.NEGATIVE_INFINITY;
			double lowest = Double.POSITIVE_INFINITY;
			for (int j = i - period + 1; j <= i; j++)
			{
				highest = Math.max(highest, high.getItem(j));
				lowest = Math.min(lowest, low.getItem(j));
			}
			fastK.add(supportingCalculations.getMakeSafe().invoke(100.0 * (close.getItem(i) - lowest) / (highest - lowest)));
		}

		IEnumerator__1<Double> sums = supportingCalculations.getMovingSum().getStrategy().invoke(ListCaster.toIEnumerableDouble(fastK), smoothing).getEnumerator();
		for (int i = 0; i < count && sums.moveNext(); i++)
		{
			indicator.setItem(i, i < period + smoothing - 2 ? Double.NaN : sums.getCurrent() / smoothing);
		}
		return true;
	}
}
