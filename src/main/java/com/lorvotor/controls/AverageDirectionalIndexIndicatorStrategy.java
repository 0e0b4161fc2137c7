package com.lorvotor.controls;

/**
 * Wilder's average directional index over the data source's period n. From the second item on,
 * the up move (high less the previous high) counts as +DM when it is positive and larger than the
 * down move (the previous low less low), which likewise counts as -DM. +DM, -DM and the true range
 * are summed over items 1 to n and then smoothed (sum - sum / n + value). +DI and -DI are 100 times
 * the smoothed DMs over the smoothed range, DX is 100 |+DI - -DI| / (+DI + -DI), and the ADX is
 * the mean of the first n DX values (at item 2n - 1), then (previous ADX (n - 1) + DX) / n. Items
 * before 2n - 1 get NaN.
 */
class AverageDirectionalIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.addRange(dataSource.getTrueRange().getBasedOn());
		return list;
	}

	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		int period = dataSource.getPeriod();
		CalculatedColumn trueRange = dataSource.getTrueRange();
		IList__1<Double> high = dataSource.getHighColumn();
		IList__1<Double> low = dataSource.getLowColumn();
		IList__1<Double> indicator = dataSource.getIndicatorColumn();
		int count = Math.min(trueRange.getCount(), indicator.getCount());

		double plusDM = 0.0;
		double minusDM = 0.0;
		double range = 0.0;
		double dxSum = 0.0;
		double adx = Double.NaN;
		for (int i = 0; i < count; i++)
		{
			if (i == 0)
			{
				indicator.setItem(i, Double.NaN);
				continue;
			}
			double up = high.getItem(i) - high.getItem(i - 1);
			double down = low.getItem(i - 1) - low.getItem(i);
			double plus = up > down && up > 0 ? up : 0.0;
			double minus = down > up && down > 0 ? down : 0.0;
			if (i <= period)
			{
				plusDM += plus;
				minusDM += minus;
				range += trueRange.getItem(i);
			}
			else
			{
				plusDM += plus - plusDM / period;
				minusDM += minus - minusDM / period;
				range += trueRange.getItem(i) - range / period;
			}
			if (i < period)
			{
				indicator.setItem(i, Double.NaN);
				continue;
			}
			double plusDI = supportingCalculations.getMakeSafe().invoke(100.0 * plusDM / range);
			double minusDI = supportingCalculations.getMakeSafe().invoke(100.0 * minusDM / range);
			double dx = supportingCalculations.getMakeSafe().invoke(100.0 * Math.abs(plusDI - minusDI) / (plusDI + minusDI));
			if (i < 2 * period - 1)
			{
				dxSum += dx;
			}
			else if (i == 2 * period - 1)
			{
				adx = (dxSum + dx) / period;
			}
			else
			{
				adx = (adx * (period - 1) + dx) / period;
			}
			indicator.setItem(i, adx);
		}
		return true;
	}
}
