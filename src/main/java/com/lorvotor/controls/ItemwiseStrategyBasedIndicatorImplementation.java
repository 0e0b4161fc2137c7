/*
 * Base for indicators computed item by item. The constructor asks the subclass for its item-wise
 * strategy and hands it to the calculation strategy. The calculation strategy then drives the
 * per-item calls.
 */
package com.lorvotor.controls;

/**
* @hidden
* Class derived from {@link com.lorvotor.controls.StrategyBasedIndicatorImplementation} implementing general logic for indicator that are calculated by consecutive calls of {@link com.lorvotor.controls.ItemwiseIndicatorCalculationStrategy#calculateIndicatorItem} parameterized
*/
abstract class ItemwiseStrategyBasedIndicatorImplementation extends StrategyBasedIndicatorImplementation
{
	private ItemwiseIndicatorCalculationStrategy _actualItemwiseStrategy;
	public ItemwiseIndicatorCalculationStrategy setActualItemwiseStrategy(ItemwiseIndicatorCalculationStrategy value)
	{
		this._actualItemwiseStrategy = value;
		return value;
	}
	public ItemwiseIndicatorCalculationStrategy getActualItemwiseStrategy()
	{
		return this._actualItemwiseStrategy;
	}
	protected IndicatorCalculationStrategy getCalculationStrategy()
	{
		// Each call builds a new wrapper strategy rather than reusing one.
		return new ItemwiseStrategyCalculationStrategy();
	}
	public abstract ItemwiseIndicatorCalculationStrategy getItemwiseStrategy();
	public ItemwiseStrategyBasedIndicatorImplementation()
	{
		// getItemwiseStrategy is called during construction, before subclass field initializers
		// run, so overrides must not rely on their own fields. The cast that follows requires
		// getActualCalculationStrategy to return the item-wise wrapper.
		this.setActualItemwiseStrategy(this.getItemwiseStrategy());
		( (ItemwiseStrategyCalculationStrategy)this.getActualCalculationStrategy()).setItemwiseStrategy(this.getActualItemwiseStrategy());
	}

}
