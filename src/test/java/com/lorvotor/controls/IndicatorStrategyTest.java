package com.lorvotor.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The indicator strategies over eight bars, against figures worked out by hand:
 *
 * <pre>
 * i      0    1    2    3    4    5    6    7
 * high  10   12   11   13   14   13   15   16
 * low    8    9    9   10   12   11   12   14
 * close  9   11   10   12   13   12   14   16
 * vol  100  200  150  300  300  100  200  400
 * </pre>
 * True range (previous close taken in): 2 3 2 3 2 2 3 2; true low: 8 9 9 10 12 11 12 14.
 */
public class IndicatorStrategyTest
{
	private static final double[] HIGH = { 10, 12, 11, 13, 14, 13, 15, 16 };
	private static final double[] LOW = { 8, 9, 9, 10, 12, 11, 12, 14 };
	private static final double[] CLOSE = { 9, 11, 10, 12, 13, 12, 14, 16 };
	private static final double[] VOLUME = { 100, 200, 150, 300, 300, 100, 200, 400 };
	private static final double N = Double.NaN;

	/** A bar as a chart's items source holds it. */
	public static class Bar
	{
		public double high;
		public double low;
		public double close;
		public double volume;

		public double getHigh()
		{
			return high;
		}
		public double getLow()
		{
			return low;
		}
		public double getClose()
		{
			return close;
		}
		public double getVolume()
		{
			return volume;
		}
	}

	private static IList__1<Double> column(double... values)
	{
		DoubleList list = new DoubleList();
		for (double v : values)
		{
			list.add(v);
		}
		return ListCaster.toIListDouble(list);
	}

	private static FinancialCalculationDataSource dataSource(int period)
	{
		FinancialCalculationDataSource ds = new FinancialCalculationDataSource();
		ds.setHighColumn(column(HIGH));
		ds.setLowColumn(column(LOW));
		ds.setCloseColumn(column(CLOSE));
		ds.setVolumeColumn(column(VOLUME));
		ds.setIndicatorColumn(column(N, N, N, N, N, N, N, N));
		ds.setPeriod(period);
		ds.setCalculateFrom(0);
		ds.setCalculateCount(HIGH.length);
		ds.setCount(HIGH.length);
		return ds;
	}

	private static void assertValues(double[] expected, IList__1<Double> actual)
	{
		assertEquals(expected.length, actual.getCount());
		for (int i = 0; i < expected.length; i++)
		{
			assertEquals("item " + i, expected[i], actual.getItem(i), 1e-3);
		}
	}

	private static void assertValues(double[] expected, DoubleList actual)
	{
		assertValues(expected, ListCaster.toIListDouble(actual));
	}

	/** An indicator series over the bars, as the chart would feed it. */
	private static <T extends StrategyBasedIndicatorImplementation> T indicator(T indicator)
	{
		List<Bar> bars = new ArrayList<Bar>();
		for (int i = 0; i < HIGH.length; i++)
		{
			Bar bar = new Bar();
			bar.high = HIGH[i];
			bar.low = LOW[i];
			bar.close = CLOSE[i];
			bar.volume = VOLUME[i];
			bars.add(bar);
		}
		indicator.setHighMemberPath("High");
		indicator.setLowMemberPath("Low");
		indicator.setCloseMemberPath("Close");
		indicator.setVolumeMemberPath("Volume");
		indicator.setItemsSource(bars);
		return indicator;
	}

	/**
	 * Median price (high + low) / 2 and typical price (high + low + close) / 3 for every bar; the
	 * market facilitation index (high - low) / volume only for the items the itemwise run covers.
	 */
	@Test
	public void pricesAndMarketFacilitationIndex()
	{
		FinancialCalculationSupportingCalculations sc = new FinancialCalculationSupportingCalculations();
		ItemwiseStrategyCalculationStrategy itemwise = new ItemwiseStrategyCalculationStrategy();

		FinancialCalculationDataSource ds = dataSource(0);
		itemwise.setItemwiseStrategy(new MedianPriceIndicatorStrategy());
		assertTrue(itemwise.calculateIndicator(ds, sc));
		assertValues(new double[] { 9, 10.5, 10, 11.5, 13, 12, 13.5, 15 }, ds.getIndicatorColumn());

		ds = dataSource(0);
		assertTrue(new TypicalPriceIndicatorStrategy().calculateIndicator(ds, sc));
		assertValues(new double[] { 9, 32 / 3.0, 10, 35 / 3.0, 13, 12, 41 / 3.0, 46 / 3.0 }, ds.getIndicatorColumn());

		ds = dataSource(0);
		ds.setCalculateFrom(1);
		ds.setCalculateCount(3);
		itemwise.setItemwiseStrategy(new MarketFacilitationIndexIndicatorStrategy());
		assertTrue(itemwise.calculateIndicator(ds, sc));
		assertValues(new double[] { N, 0.015, 2 / 150.0, 0.01, N, N, N, N }, ds.getIndicatorColumn());

		// Zero volume: MakeSafe turns the infinite ratio into 0.
		ds = dataSource(0);
		ds.setVolumeColumn(column(100, 0, 150, 300, 300, 100, 200, 400));
		itemwise.calculateIndicator(ds, sc);
		assertEquals(0.0, ds.getIndicatorColumn().getItem(1), 0.0);
	}

	/**
	 * Money flow index over 3 bars. Raw flows (typical x volume) 900, 2133.3, 1500, 3500, 3900,
	 * 1200, 2733.3, 6133.3 go up, up, down, up, up, down, up, up (the first against 0). Item 2:
	 * 100 x 3033.3 / 4533.3; item 3: 5633.3 / 7133.3; item 4: 7400 / 8900; item 5: 7400 / 8600;
	 * item 6: 6633.3 / 7833.3; item 7: 8866.7 / 10066.7.
	 */
	@Test
	public void moneyFlowIndex()
	{
		FinancialCalculationDataSource ds = dataSource(3);
		assertTrue(new MoneyFlowIndexIndicatorStrategy().calculateIndicator(ds, new FinancialCalculationSupportingCalculations()));
		assertValues(new double[] { 100, 100, 66.912, 78.972, 83.146, 86.047, 84.681, 88.079 }, ds.getIndicatorColumn());

		// Through the series: period 3 on its property, no volume member means nothing computed.
		MoneyFlowIndexIndicatorImplementation mfi = indicator(new MoneyFlowIndexIndicatorImplementation());
		mfi.setPeriod(3);
		assertValues(new double[] { 100, 100, 66.912, 78.972, 83.146, 86.047, 84.681, 88.079 }, mfi.getValueColumn());
		mfi.setVolumeMemberPath(null);
		assertValues(new double[] { N, N, N, N, N, N, N, N }, mfi.getValueColumn());
	}

	/**
	 * Ultimate oscillator: buying pressure (close - true low) 1 2 1 2 1 1 2 2. Up to item 6 the
	 * 7-, 14- and 28-bar sums all hold every bar so far, giving 100 x BP / TR (item 6: 10 / 17);
	 * at item 7 the 7-bar sums drop item 0: (4 x 11/17 + 2 x 12/19 + 12/19) / 7 x 100.
	 */
	@Test
	public void ultimateOscillator()
	{
		FinancialCalculationDataSource ds = dataSource(0);
		assertTrue(new UltimateOscillatorIndicatorCalculationStrategy().calculateIndicator(ds, new FinancialCalculationSupportingCalculations()));
		assertValues(new double[] { 50, 60, 57.143, 60, 58.333, 57.143, 58.824, (4 * 11 / 17.0 + 2 * 12 / 19.0 + 12 / 19.0) / 7 * 100 },
			ds.getIndicatorColumn());
	}

	/**
	 * Mass index: the 9-bar EMA (alpha 0.2, starting at the first value) of high - low
	 * (2 3 2 3 2 2 3 2) over the EMA of that EMA, summed over up to 9 items. EMA: 2, 2.2, 2.16,
	 * 2.328, 2.2624...; EMA of EMA: 2, 2.04, 2.064, 2.1168, 2.14592...
	 */
	@Test
	public void massIndexAndItsAverages()
	{
		FinancialCalculationDataSource ds = dataSource(0);
		assertTrue(new MassIndexIndicatorStrategy().calculateIndicator(ds, new FinancialCalculationSupportingCalculations()));
		double r1 = 2.2 / 2.04;
		double r2 = 2.16 / 2.064;
		double r3 = 2.328 / 2.1168;
		double r4 = 2.2624 / 2.14592;
		assertValues(new double[] { 1, 1 + r1, 1 + r1 + r2, 1 + r1 + r2 + r3, 1 + r1 + r2 + r3 + r4, 6.303, 7.379, 8.413 }, ds.getIndicatorColumn());

		// The moving sum takes what there is at the start and drops the oldest after the period.
		assertValues(new double[] { 2, 5, 7, 8, 7 }, new DoubleList(FinancialCalculationSupportingCalculations.movingSum(ListCaster.toIEnumerableDouble(
			ListCaster.toDoubleList(column(2, 3, 2, 3, 2))), 3)));
	}

	/**
	 * Stochastics over 3 bars. Fast %K = 100 (close - lowest low) / (highest high - lowest low):
	 * item 2 (10 - 8) / (12 - 8) = 50, then 75, 80, 50, 75, 100. Full %K smoothed over 2:
	 * 62.5, 77.5, 65, 62.5, 87.5 and its %D (2-bar simple trend): 70, 71.25, 63.75, 75. Slow %K
	 * (3-bar average of fast %K): 68.33 from item 4 and 75 at item 7; its default %D is the
	 * exponential average over 3 (alpha 0.5): 68.33, 68.33, 68.33, 71.67.
	 */
	@Test
	public void stochasticOscillators()
	{
		FullStochasticOscillatorIndicatorImplementation full = indicator(new FullStochasticOscillatorIndicatorImplementation());
		full.setPeriod(3);
		full.setSmoothingPeriod(1);
		assertValues(new double[] { N, N, 50, 75, 80, 50, 75, 100 }, full.getValueColumn());
		full.setSmoothingPeriod(2);
		full.setTriggerPeriod(2);
		full.setTrendLineType(TrendLineType.SIMPLEAVERAGE);
		assertValues(new double[] { N, N, N, 62.5, 77.5, 65, 62.5, 87.5 }, full.getValueColumn());
		assertValues(new double[] { N, N, N, N, 70, 71.25, 63.75, 75 }, full.getTrendColumn());

		SlowStochasticOscillatorIndicatorImplementation slow = indicator(new SlowStochasticOscillatorIndicatorImplementation());
		slow.setPeriod(3);
		double k = 205 / 3.0;
		assertValues(new double[] { N, N, N, N, k, k, k, 75 }, slow.getValueColumn());
		assertValues(new double[] { N, N, N, N, k, k, k, (k + 75) / 2 }, slow.getTrendColumn());
		assertEquals(0xff0000ff, slow.getTrendLineBrush().toAndroidColor());
	}

	/**
	 * Wilder's ADX over 2 bars. +DM 2 0 2 1 0 2 1 and -DM 0 0 0 0 1 0 0 from item 1; true range
	 * 3 2 3 2 2 3 2. Sums to item 2: +DM 2, TR 5 (DX 100); then smoothed (x - x/2 + new): item 3
	 * +DM 3, TR 5.5, DX 100, ADX (100 + 100) / 2; item 4 DX 100; item 5 +DM 1.25, -DM 1, DX 11.11,
	 * ADX 55.56; item 6 +DM 2.625, -DM 0.5, DX 68, ADX 61.78; item 7 +DM 2.3125, -DM 0.25,
	 * DX 80.49, ADX 71.13.
	 */
	@Test
	public void averageDirectionalIndex()
	{
		AverageDirectionalIndexIndicatorImplementation adx = indicator(new AverageDirectionalIndexIndicatorImplementation());
		adx.setPeriod(2);
		assertValues(new double[] { N, N, N, 100, 100, 55.556, 61.778, 71.133 }, adx.getValueColumn());
	}

	/** The itemwise run stops at the first item that says so and reports it. */
	@Test
	public void itemwiseRunStopsWhenAnItemFails()
	{
		final List<Integer> visited = new ArrayList<Integer>();
		ItemwiseStrategyCalculationStrategy itemwise = new ItemwiseStrategyCalculationStrategy();
		itemwise.setItemwiseStrategy(new ItemwiseIndicatorCalculationStrategy()
		{
			public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
			{
				return new List__1<String>(new TypeInfo(String.class));
			}

			public boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int currentIndex)
			{
				visited.add(currentIndex);
				return currentIndex < 4;
			}
		});
		FinancialCalculationDataSource ds = dataSource(0);
		ds.setCalculateFrom(2);
		ds.setCalculateCount(5);
		assertFalse(itemwise.calculateIndicator(ds, new FinancialCalculationSupportingCalculations()));
		assertEquals("[2, 3, 4]", visited.toString());
	}
}
