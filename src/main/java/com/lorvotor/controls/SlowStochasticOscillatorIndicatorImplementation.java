/*
 * Configures a slow stochastic oscillator indicator on the strategy-based base class. The
 * constructor sets a blue trend line of exponential-average type with period 3. The calculation
 * comes from a new SlowStochasticOscillatorIndicatorStrategy, and periodOverride hands the period
 * property's value to the base class.
 */
package com.lorvotor.controls;

class SlowStochasticOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	public SlowStochasticOscillatorIndicatorImplementation() {
		super();
		Brush trendLineBrush = new Brush();
		trendLineBrush.setFill("Blue");
		this.setTrendLineBrush(trendLineBrush);
		this.setTrendLineType(TrendLineType.EXPONENTIALAVERAGE);
		this.setTrendLinePeriod(3);
	}

	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy() 
	{
		return new SlowStochasticOscillatorIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType() 
	{
		return SlowStochasticOscillatorIndicatorImplementation.class;
	}

	/**
	 * The property is created with 14, and getPeriod unboxes it as an Integer.
	 */
	public static DependencyProperty periodProperty = createPeriodProperty(14, SlowStochasticOscillatorIndicatorImplementation.class);

	/// <summary>
	/// Gets or sets the period of the SlowStochastic Oscillator.
	/// </summary>
	public int setPeriod(int value)
	{
		this.setValue(SlowStochasticOscillatorIndicatorImplementation.periodProperty, value);
		return value;
	}
	/// <summary>
	/// Gets or sets the period of the SlowStochastic Oscillator.
	/// </summary>
	public int getPeriod()
	{
		return ((Integer)this.getValue(SlowStochasticOscillatorIndicatorImplementation.periodProperty));
	}

	@Override
	protected int periodOverride()
	{
		return getPeriod();
	}

}
