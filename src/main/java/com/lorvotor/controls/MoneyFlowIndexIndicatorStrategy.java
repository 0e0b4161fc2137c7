/*
 * Works out a money flow index in one pass. Each bar's flow, typical price times volume, counts as
 * positive or negative by comparing it with the previous bar's flow. Two circular buffers keep
 * running sums of each kind over the last period bars.
 */
package com.lorvotor.controls;

class MoneyFlowIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
	public MoneyFlowIndexIndicatorStrategy()
	{
	}

	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));

		list.addRange(dataSource.getTypicalColumn().getBasedOn());
		list.add("VolumeColumn");
		return list;
	}

	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IEnumerator__1<Double> typical = dataSource.getTypicalColumn().getEnumerator();
		IEnumerator__1<Double> volume = dataSource.getVolumeColumn().getEnumerator();

		// Period must be positive. Zero makes i % period throw ArithmeticException, and a negative
		// value fails when the buffers are created.
		int period = dataSource.getPeriod();

		double[] positiveBuffer = new double[period];
		for (int i = 0; i < period; i++) positiveBuffer[i] = 0.0;
		double positiveFlow = 0.0;

		double[] negativeBuffer = new double[period];
		for (int i = 0; i < period; i++) negativeBuffer[i] = 0.0;
		double negativeFlow = 0.0;

		// Starts at 0.0, so the first bar with a positive flow counts as positive.
		double flowYesterday = 0.0;
		int i = 0;
		while (typical.moveNext() && volume.moveNext())
		{
			int cursor = i % period;

			double flowToday = typical.getCurrent() * volume.getCurrent();
			positiveFlow -= positiveBuffer[cursor];
			negativeFlow -= negativeBuffer[cursor];

			// Example with period 3 and flows 10, 8, 12: 10 is above 0, so positive; 8 is below
			// 10, so negative; 12 is above 8, so positive. That gives 100 * 22 / (22 + 8) ≈ 73.3.
			// An equal flow, or NaN cast to 0, puts 0.0 in both slots.
			switch((int)Math.signum(flowToday - flowYesterday))
            {
			case -1:
				positiveBuffer[cursor] = 0.0;
				negativeBuffer[cursor] = flowToday;
				break;
			case 0:
				positiveBuffer[cursor] = 0.0;
				negativeBuffer[cursor] = 0.0;
				break;
			case 1:
				positiveBuffer[cursor] = flowToday;
				negativeBuffer[cursor] = 0.0;
				break;
			}

			positiveFlow += positiveBuffer[cursor];
			negativeFlow += negativeBuffer[cursor];

			// When both sums are zero the division gives NaN, which MakeSafe handles before the
			// value is stored.
			double mfi = supportingCalculations.getMakeSafe().invoke(100.0 * positiveFlow / (positiveFlow + negativeFlow));

			dataSource.getIndicatorColumn().setItem(i, mfi);
			flowYesterday = flowToday;
			i++;
		}
		return true;
	}


}
