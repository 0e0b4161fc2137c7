package com.lorvotor.controls;

/**
 * The slow stochastic %K: the fast %K averaged over 3 items. The %D is the indicator's trend line.
 */
class SlowStochasticOscillatorIndicatorStrategy extends FullStochasticOscillatorIndicatorStrategy
{
	protected int smoothingPeriod(FinancialCalculationDataSource dataSource)
	{
		return 3;
	}
}
