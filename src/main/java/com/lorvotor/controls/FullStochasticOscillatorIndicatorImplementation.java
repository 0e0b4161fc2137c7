/*
 * Full stochastic oscillator indicator: it supplies a new calculation strategy on each request and
 * uses its own class as the style key. Three integer periods are stored as dependency properties:
 * Period (default 14), SmoothingPeriod (default 3) and TriggerPeriod (default 3). The period hooks
 * hand these to the base class. The short period is the smoothing period, and both the long and
 * trend periods are the trigger period, so changing TriggerPeriod changes both. The constructor
 * sets a blue trend line using an exponential average over 3 points.
 */
package com.lorvotor.controls;

class FullStochasticOscillatorIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	public FullStochasticOscillatorIndicatorImplementation()
	{
		Brush trendLineBrush = new Brush();
		trendLineBrush.setFill("Blue");
		setTrendLineBrush(trendLineBrush);
		setTrendLineType(TrendLineType.EXPONENTIALAVERAGE);
		setTrendLinePeriod(3);
	}
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new FullStochasticOscillatorIndicatorStrategy();
	}
	protected Class<?> getStyleKeyType()
	{
		return FullStochasticOscillatorIndicatorImplementation.class;
	}

	protected int periodOverride()
	{
		return getPeriod();
	}
	protected int shortPeriodOverride()
	{
		return getSmoothingPeriod();
	}
	protected int longPeriodOverride()
	{
		return getTriggerPeriod();
	}
	protected int trendPeriodOverride()
	{
		return getTriggerPeriod();
	}

//================================================================================
//	PROPERTIES PERIOD
//================================================================================

   public static DependencyProperty periodProperty = createPeriodProperty(14, FullStochasticOscillatorIndicatorImplementation.class);

	/**
	 * The value goes into the dependency property system rather than a field, and getPeriod casts
	 * it back to int.
	 */
	public int setPeriod(int value)
	{
		setValue(periodProperty, value);
	return value;
	}
	public int getPeriod()
	{
		return (int) getValue(periodProperty);
	}

//================================================================================
//	PROPERTIES SMOOTHING PERIOD
//================================================================================

	public static final String SmoothingPeriodPropertyName = "SmoothingPeriod";
	/**
	 * Registered under the name SmoothingPeriod with a default of 3; shortPeriodOverride reports
	 * it.
	 */
	public static DependencyProperty smoothingPeriodProperty = createPeriodPropertyHelper(3, FullStochasticOscillatorIndicatorImplementation.class, SmoothingPeriodPropertyName);

	public int setSmoothingPeriod(int value)
	{
		setValue(smoothingPeriodProperty, value);
		return value;
	}
	public int getSmoothingPeriod()
	{
		return (int) getValue(smoothingPeriodProperty);
	}

//================================================================================
//	PROPERTIES TRIGGER PERIOD
//================================================================================

	public static final String TriggerPeriodPropertyName = "TriggerPeriod";
	/**
	 * Registered under the name TriggerPeriod with a default of 3. longPeriodOverride and
	 * trendPeriodOverride both report it.
	 */
	public static DependencyProperty triggerPeriodProperty = createPeriodPropertyHelper(3, FullStochasticOscillatorIndicatorImplementation.class, TriggerPeriodPropertyName);

	public int setTriggerPeriod(int value)
	{
		setValue(triggerPeriodProperty, value);
		return value;
	}
	public int getTriggerPeriod()
	{
		return (int) getValue(triggerPeriodProperty);
	}

}
