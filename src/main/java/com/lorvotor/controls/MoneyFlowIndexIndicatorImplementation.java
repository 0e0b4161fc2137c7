/*
 * Sets up the money flow index indicator. It is drawn as an area and calculated by a new
 * MoneyFlowIndexIndicatorStrategy each time one is requested. Its period property defaults to 14,
 * and periodOverride reports that value.
 */
package com.lorvotor.controls;

class MoneyFlowIndexIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	public MoneyFlowIndexIndicatorImplementation()
	{
		setDisplayType(IndicatorDisplayType.AREA);
	}

	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		return new MoneyFlowIndexIndicatorStrategy();
	}

	protected Class<?> getStyleKeyType()
	{
		return MoneyFlowIndexIndicatorImplementation.class;
	}

	public static DependencyProperty periodProperty = createPeriodProperty(14, MoneyFlowIndexIndicatorImplementation.class);
	public int setPeriod(int value)
	{
		setValue(periodProperty, value);
		return value;
	}
	public int getPeriod()
	{
		// The stored value is cast to Integer and unboxed, so a null value would throw
		// NullPointerException.
		return (Integer)(getValue(periodProperty));
	}

	protected int periodOverride()
	{
		return getPeriod();
	}

}
