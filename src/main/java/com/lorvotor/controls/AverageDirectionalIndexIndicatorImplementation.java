/*
 * Supplies the average directional index indicator's calculation strategy and style key, plus a
 * period stored as a dependency property that defaults to 14 and reaches the base class through
 * periodOverride.
 */
package com.lorvotor.controls;

class AverageDirectionalIndexIndicatorImplementation extends
		StrategyBasedIndicatorImplementation
{
	@Override
	protected IndicatorCalculationStrategy getCalculationStrategy() {
		return new AverageDirectionalIndexIndicatorStrategy();
	}

	@Override
	protected Class<?> getStyleKeyType() {
		return AverageDirectionalIndexIndicatorImplementation.class;
	}

	public static DependencyProperty periodProperty = createPeriodProperty(14,
			AverageDirectionalIndexIndicatorImplementation.class);

	/**
	 * Returns the argument, not a reread of the stored value.
	 */
	public int setPeriod(int value) {
		this.setValue(periodProperty, value);
		return value;
	}

	public int getPeriod() {
		return (Integer) this.getValue(periodProperty);
	}
	
	@Override
	protected int periodOverride()
	{
	    return getPeriod();
	}	
}
