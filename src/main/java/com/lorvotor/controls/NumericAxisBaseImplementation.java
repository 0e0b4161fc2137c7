/*
 * Setters store a user value and mark the axis for rendering. updateRange then fills the actual
 * range, which getScaledValue and getUnscaledValue map through a 0-to-1 fraction, linear or by
 * natural log. renderAxisOverride steps from the actual minimum by the interval, or by powers of
 * the base on a log axis, adding grid lines and labels. Until updateRange yields a finite,
 * nonempty range, scaling returns NaN and rendering draws nothing.
 */
package com.lorvotor.controls;

/**
 * A linear (or logarithmic) value axis. Its actual range is the user minimum and maximum where
 * set, else the range of its series' data, widened to round values (AutoRangeCalculator). Labels
 * and major lines go at multiples of the interval (the user's, else a round one for the length).
 */
abstract class NumericAxisBaseImplementation extends AxisImplementation
{
	/**
	 * NaN means not set; getHasUserMinimum and getHasUserMaximum also treat infinities as not set.
	 */
	private double _minimumValue = Double.NaN;
	private double _maximumValue = Double.NaN;
	private double _interval = Double.NaN;
	private double _minorInterval = Double.NaN;
	private boolean _isLogarithmic;
	private int _logarithmBase = 10;
	private double _actualMinimumValue = Double.NaN;
	private double _actualMaximumValue = Double.NaN;
	private double _actualInterval = Double.NaN;

	public double getMinimumValue()
	{
		return _minimumValue;
	}
	public double setMinimumValue(double value)
	{
		_minimumValue = value;
		makeRenderPending();
		return value;
	}
	public double getMaximumValue()
	{
		return _maximumValue;
	}
	public double setMaximumValue(double value)
	{
		_maximumValue = value;
		makeRenderPending();
		return value;
	}
	public boolean getHasUserMinimum()
	{
		return !Double.isNaN(_minimumValue) && !Double.isInfinite(_minimumValue);
	}
	public boolean getHasUserMaximum()
	{
		return !Double.isNaN(_maximumValue) && !Double.isInfinite(_maximumValue);
	}
	public double getInterval()
	{
		return _interval;
	}
	public double setInterval(double value)
	{
		_interval = value;
		makeRenderPending();
		return value;
	}
	public double getMinorInterval()
	{
		return _minorInterval;
	}
	public double setMinorInterval(double value)
	{
		_minorInterval = value;
		makeRenderPending();
		return value;
	}
	public boolean getIsLogarithmic()
	{
		return _isLogarithmic;
	}
	public boolean setIsLogarithmic(boolean value)
	{
		_isLogarithmic = value;
		makeRenderPending();
		// Unlike the other setters this also invalidates the series, since switching scale moves
		// every plotted position.
		invalidateSeries();
		return value;
	}
	public int getLogarithmBase()
	{
		return _logarithmBase;
	}
	public int setLogarithmBase(int value)
	{
		_logarithmBase = value;
		makeRenderPending();
		return value;
	}
	public double getActualMinimumValue()
	{
		return _actualMinimumValue;
	}
	public double getActualMaximumValue()
	{
		return _actualMaximumValue;
	}
	public double getActualInterval()
	{
		return _actualInterval;
	}

	/** The range of the data of the series on this axis, or null without data. */
	public AxisRange getAxisRange()
	{
		AxisRange range = null;
		List__1<SeriesImplementation> series = getDirectSeries();
		for (int i = 0; i < series.getCount(); i++)
		{
			range = AxisRange.union(range, series.inner[i].getRange(this));
		}
		return range;
	}

	/** Recomputes the actual range; true when it changed. */
	public boolean updateRange()
	{
		ByRefParam<Double> min = new ByRefParam<Double>(Double.NaN);
		ByRefParam<Double> max = new ByRefParam<Double>(Double.NaN);
		AutoRangeCalculator.calculateRange(this, _minimumValue, _maximumValue, _isLogarithmic, _logarithmBase, min, max);
		double newMin = min.value.doubleValue();
		double newMax = max.value.doubleValue();
		// An infinite, empty or reversed range becomes NaN so getHasRange is false; e.g. a
		// calculated 5 to 5 leaves the axis without a range.
		if (Double.isInfinite(newMin) || Double.isInfinite(newMax) || newMin >= newMax)
		{
			newMin = Double.NaN;
			newMax = Double.NaN;
		}
		// same treats two NaNs as equal, so an axis that stays without a range is not reported as
		// changed.
		boolean changed = !same(newMin, _actualMinimumValue) || !same(newMax, _actualMaximumValue);
		_actualMinimumValue = newMin;
		_actualMaximumValue = newMax;
		return changed;
	}

	private static boolean same(double a, double b)
	{
		return a == b || (Double.isNaN(a) && Double.isNaN(b));
	}

	public boolean getHasRange()
	{
		return !Double.isNaN(_actualMinimumValue) && !Double.isNaN(_actualMaximumValue);
	}

	private double toFraction(double value)
	{
		if (_isLogarithmic)
		{
			// Zero and negative values have no logarithm; the NaN passes out of getScaledValue.
			if (value <= 0)
			{
				return Double.NaN;
			}
			double lmin = Math.log(_actualMinimumValue);
			// E.g. actual range 1 to 100, value 10: ln 10 / ln 100 = 0.5, halfway along the axis.
			return (Math.log(value) - lmin) / (Math.log(_actualMaximumValue) - lmin);
		}
		return (value - _actualMinimumValue) / (_actualMaximumValue - _actualMinimumValue);
	}

	private double fromFraction(double f)
	{
		if (_isLogarithmic)
		{
			double lmin = Math.log(_actualMinimumValue);
			return Math.exp(lmin + f * (Math.log(_actualMaximumValue) - lmin));
		}
		return _actualMinimumValue + f * (_actualMaximumValue - _actualMinimumValue);
	}

	/** Value to pixel: upward for vertical axes, rightward for horizontal ones, NaN without a range. */
	public double getScaledValue(double unscaledValue, ScalerParamsImplementation p)
	{
		if (!getHasRange() || Double.isNaN(unscaledValue))
		{
			return Double.NaN;
		}
		double f = toFraction(unscaledValue);
		if (p.isInverted)
		{
			f = 1 - f;
		}
		if (isVertical())
		{
			f = 1 - f;
			// windowRect is in fraction units and viewportRect in pixels; e.g. full window (top 0,
			// height 1), viewport top 10, height 400, value at fraction 0.25: flipped to 0.75,
			// giving 10 + 400 * 0.75 = 310.
			return p.viewportRect._top + p.viewportRect._height * (f - p.windowRect._top) / p.windowRect._height;
		}
		return p.viewportRect._left + p.viewportRect._width * (f - p.windowRect._left) / p.windowRect._width;
	}

	public double getScaledValue(float unscaledValue, ScalerParamsImplementation p)
	{
		return getScaledValue((double)unscaledValue, p);
	}

	public double getUnscaledValue(double scaledValue, ScalerParamsImplementation p)
	{
		if (!getHasRange())
		{
			return Double.NaN;
		}
		double f;
		if (isVertical())
		{
			f = p.windowRect._top + p.windowRect._height * (scaledValue - p.viewportRect._top) / p.viewportRect._height;
			f = 1 - f;
		}
		else
		{
			f = p.windowRect._left + p.windowRect._width * (scaledValue - p.viewportRect._left) / p.viewportRect._width;
		}
		if (p.isInverted)
		{
			f = 1 - f;
		}
		return fromFraction(f);
	}

	/** The fewest decimals (up to 6) that write the number exactly. */
	private static int decimalsFor(double x)
	{
		for (int d = 0; d < 6; d++)
		{
			double scaled = x * Math.pow(10, d);
			// The tolerance grows with the scaled size, so rounding noise in large numbers is
			// ignored; e.g. 0.25 gives 2 and 1/3 gives 6.
			if (Math.abs(scaled - Math.rint(scaled)) < 1e-6 * Math.max(1, Math.abs(scaled)))
			{
				return d;
			}
		}
		return 6;
	}

	/** Label text for a value, with as many decimals as the interval and the first value need. */
	protected String formatLabel(double value, double interval, double first)
	{
		int decimals = Math.max(decimalsFor(interval), decimalsFor(first));
		if (Math.abs(value) < Math.abs(interval) * 1e-9)
		{
			// Snaps rounding residue near zero, so a tick computed as -1e-17 prints as zero rather
			// than with a minus sign.
			value = 0;
		}
		return String.format(java.util.Locale.US, "%." + decimals + "f", value);
	}

	protected void renderAxisOverride(Rect windowRect, Rect viewportRect, GeometryCollection major, GeometryCollection minor, GeometryCollection strips)
	{
		if (!getHasRange())
		{
			_actualInterval = Double.NaN;
			return;
		}
		double min = _actualMinimumValue;
		double max = _actualMaximumValue;
		boolean haveViewport = viewportRect != null && !viewportRect.getIsEmpty();
		// Pixel length of the whole range is the viewport size over the window fraction, e.g. 300
		// px showing half the range gives 600. Without a viewport 600 is assumed, and only labels,
		// at NaN positions, are added.
		double length = haveViewport ? (isVertical() ? viewportRect._height / windowRect._height : viewportRect._width / windowRect._width) : 600;
		ScalerParamsImplementation p = new ScalerParamsImplementation(windowRect, viewportRect, getIsInverted());
		boolean showFirst = getShowFirstLabel();
		if (_isLogarithmic)
		{
			_actualInterval = 1;
			double b = Math.max(2, _logarithmBase);
			boolean first = true;
			// Starts at the smallest power of the base at or above the minimum; the 1e-9 slacks
			// stop rounding from skipping a minimum or maximum that is exactly a power. E.g. base
			// 10, range 5 to 500: ticks 10 and 100.
			for (double v = Math.pow(b, Math.ceil(MathHelpers.logBase(min, (int)b) - 1e-9)); v <= max * (1 + 1e-9); v *= b)
			{
				double pos = haveViewport ? getScaledValue(v, p) : Double.NaN;
				if (haveViewport)
				{
					addGridLine(major, pos, viewportRect);
				}
				if (!first || showFirst)
				{
					addLabel(formatLabel(v, v, v), pos);
				}
				first = false;
			}
			return;
		}
		double interval = !Double.isNaN(_interval) && _interval > 0 ? _interval : new LinearNumericSnapper(min, max, length).getInterval();
		// A missing interval, or one giving over 1000 steps, falls back to a tenth of the range
		// made round; e.g. range 0 to 1e6 with interval 1 becomes 1e5.
		if (Double.isNaN(interval) || interval <= 0 || (max - min) / interval > 1000)
		{
			interval = LinearNumericSnapper.niceInterval((max - min) / 10);
		}
		_actualInterval = interval;
		double start = min;
		// Ticks start at the actual minimum itself; e.g. 0 to 100 with interval 20 gives count 5,
		// ticks 0 through 100.
		int count = (int)Math.floor((max - start) / interval + 1e-9);
		for (int i = 0; i <= count; i++)
		{
			double v = start + i * interval;
			double pos = haveViewport ? getScaledValue(v, p) : Double.NaN;
			if (haveViewport)
			{
				addGridLine(major, pos, viewportRect);
				if (!Double.isNaN(_minorInterval) && _minorInterval > 0 && _minorInterval < interval)
				{
					// Minor lines fill the gap after this major line, stopping before the next
					// major line and before the maximum.
					for (double m = v + _minorInterval; m < v + interval - 1e-9 && m < max; m += _minorInterval)
					{
						addGridLine(minor, getScaledValue(m, p), viewportRect);
					}
				}
			}
			// The first tick still gets its grid line; only its label is skipped.
			if (i == 0 && !showFirst)
			{
				continue;
			}
			// E.g. start 0.5 and interval 2 give one decimal: 0.5, 2.5, 4.5.
			addLabel(formatLabel(v, interval, start), pos);
		}
	}
}
