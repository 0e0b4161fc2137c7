package com.lorvotor.controls;

/**
 * The calculations indicator strategies share: an exponential moving average, a moving sum and
 * MakeSafe, which turns a NaN or infinite result into 0.
 */
class FinancialCalculationSupportingCalculations
{
	private SupportingCalculation__1<SupportingCalculationStrategy> _ema = new SupportingCalculation__1<SupportingCalculationStrategy>(new SupportingCalculationStrategy(this, "ema")
	{
		public IEnumerable__1<Double> invoke(IEnumerable__1<Double> data, int period)
		{
			return ema(data, period);
		}
	});

	private SupportingCalculation__1<SupportingCalculationStrategy> _movingSum = new SupportingCalculation__1<SupportingCalculationStrategy>(new SupportingCalculationStrategy(this, "movingSum")
	{
		public IEnumerable__1<Double> invoke(IEnumerable__1<Double> data, int period)
		{
			return movingSum(data, period);
		}
	});

	private Func__2<Double, Double> _makeSafe = new Func__2<Double, Double>(this, "makeSafe")
	{
		public Double invoke(Double value)
		{
			return makeSafe(value);
		}
	};

	public SupportingCalculation__1<SupportingCalculationStrategy> getEMA()
	{
		return _ema;
	}

	public SupportingCalculation__1<SupportingCalculationStrategy> getMovingSum()
	{
		return _movingSum;
	}

	public Func__2<Double, Double> getMakeSafe()
	{
		return _makeSafe;
	}

	/**
	 * One average per value: the first is the value itself, each next one moves toward its value
	 * by 2 / (period + 1) of the difference.
	 */
	public static IEnumerable__1<Double> ema(IEnumerable__1<Double> data, int period)
	{
		double alpha = 2.0 / (period + 1);
		DoubleList result = new DoubleList();
		IEnumerator__1<Double> en = data.getEnumerator();
		double average = Double.NaN;
		while (en.moveNext())
		{
			double value = en.getCurrent();
			average = result.getCount() == 0 ? value : average + alpha * (value - average);
			result.add(average);
		}
		return ListCaster.toIEnumerableDouble(result);
	}

	/**
	 * One sum per value: the value and the period - 1 before it (fewer at the start, where fewer
	 * came before).
	 */
	public static IEnumerable__1<Double> movingSum(IEnumerable__1<Double> data, int period)
	{
		DoubleList values = new DoubleList(data);
		DoubleList result = new DoubleList();
		for (int i = 0; i < values.getCount(); i++)
		{
			double sum = 0.0;
			for (int j = Math.max(0, i - period + 1); j <= i; j++)
			{
				sum += values.getItem(j);
			}
			result.add(sum);
		}
		return ListCaster.toIEnumerableDouble(result);
	}

	/** NaN and infinities become 0. */
	public static double makeSafe(double value)
	{
		return Double.isNaN(value) || Double.isInfinite(value) ? 0.0 : value;
	}
}
