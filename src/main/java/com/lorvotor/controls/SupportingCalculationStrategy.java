package com.lorvotor.controls;

/**
 * Delegate turning a sequence of values and a period into a derived sequence (a moving sum, an
 * average).
 */
abstract class SupportingCalculationStrategy extends FunctionDelegate
{
	public SupportingCalculationStrategy()
	{
		super();
	}

	public SupportingCalculationStrategy(Object target, String targetMethod)
	{
		super(target, targetMethod);
	}

	public abstract IEnumerable__1<Double> invoke(IEnumerable__1<Double> data, int period);
}
