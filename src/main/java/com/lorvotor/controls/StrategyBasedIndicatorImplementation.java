package com.lorvotor.controls;

/**
 * A financial indicator series: it reads the open, high, low, close and volume members of its
 * items, has its calculation strategy compute one indicator value per item, and draws those values
 * as a line (filled down to zero for the AREA display type) across the category x axis. The trend
 * line (type, period, brush) is a second sequence averaged from the indicator values, such as a
 * stochastic's %D.
 */
abstract class StrategyBasedIndicatorImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	public static final String PeriodPropertyName = "Period";

	private IndicatorCalculationStrategy _actualCalculationStrategy;
	private FinancialCalculationSupportingCalculations _supportingCalculations = new FinancialCalculationSupportingCalculations();
	private String _openMemberPath;
	private String _highMemberPath;
	private String _lowMemberPath;
	private String _closeMemberPath;
	private String _volumeMemberPath;
	private IFastItemColumn__1<Double> _openColumn;
	private IFastItemColumn__1<Double> _highColumn;
	private IFastItemColumn__1<Double> _lowColumn;
	private IFastItemColumn__1<Double> _closeColumn;
	private IFastItemColumn__1<Double> _volumeColumn;
	private DoubleColumn _indicatorColumn;
	private DoubleList _trendColumn = new DoubleList();
	private IndicatorDisplayType _displayType = IndicatorDisplayType.LINE;
	private Brush _trendLineBrush;
	private TrendLineType _trendLineType = TrendLineType.NONE;
	private int _trendLinePeriod = 7;
	private EventHandler__1<FastItemsSourceEventArgs> _itemsChanged = new EventHandler__1<FastItemsSourceEventArgs>(this, "updateIndicator")
	{
		public void invoke(Object sender, FastItemsSourceEventArgs e)
		{
			updateIndicator();
			makeRenderPending();
		}
	};

	public StrategyBasedIndicatorImplementation()
	{
		setDefaultStyleKey(getStyleKeyType());
		_actualCalculationStrategy = getCalculationStrategy();
	}

	/** A new strategy for this indicator. */
	protected abstract IndicatorCalculationStrategy getCalculationStrategy();

	protected abstract Class<?> getStyleKeyType();

	/** The strategy made when the indicator was. */
	public IndicatorCalculationStrategy getActualCalculationStrategy()
	{
		return _actualCalculationStrategy;
	}

	/** An Integer "Period" property of the owner type, with the given default. */
	protected static DependencyProperty createPeriodProperty(int defaultValue, Class<?> ownerType)
	{
		return createPeriodPropertyHelper(defaultValue, ownerType, PeriodPropertyName);
	}

	/** An Integer period property; a change makes the indicator calculate again. */
	protected static DependencyProperty createPeriodPropertyHelper(int defaultValue, Class<?> ownerType, final String propertyName)
	{
		return DependencyProperty.register(propertyName, Integer.class, ownerType, new PropertyMetadata(defaultValue, new PropertyChangedCallback()
		{
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				((StrategyBasedIndicatorImplementation)sender).raisePropertyChanged(propertyName, e.getOldValue(), e.getNewValue());
			}
		}));
	}

	/** The data source's period; subclasses pass their period property. */
	protected int periodOverride()
	{
		return 14;
	}

	/** The data source's short period; subclasses with one pass theirs. */
	protected int shortPeriodOverride()
	{
		return 0;
	}

	/** The data source's long period; subclasses with one pass theirs. */
	protected int longPeriodOverride()
	{
		return 0;
	}

	/** The period the trend line averages over: the trend line period unless a subclass says. */
	protected int trendPeriodOverride()
	{
		return getTrendLinePeriod();
	}

	public IndicatorDisplayType getDisplayType()
	{
		return _displayType;
	}
	/** LINE draws the values as a line; AREA also fills under it; COLUMN draws a line too. */
	public IndicatorDisplayType setDisplayType(IndicatorDisplayType value)
	{
		_displayType = value;
		makeRenderPending();
		return value;
	}

	public Brush getTrendLineBrush()
	{
		return _trendLineBrush;
	}
	public Brush setTrendLineBrush(Brush value)
	{
		_trendLineBrush = value;
		return value;
	}
	public TrendLineType getTrendLineType()
	{
		return _trendLineType;
	}
	public TrendLineType setTrendLineType(TrendLineType value)
	{
		_trendLineType = value;
		updateTrend();
		return value;
	}
	public int getTrendLinePeriod()
	{
		return _trendLinePeriod;
	}
	public int setTrendLinePeriod(int value)
	{
		_trendLinePeriod = value;
		updateTrend();
		return value;
	}

	public String getOpenMemberPath()
	{
		return _openMemberPath;
	}
	public String setOpenMemberPath(String value)
	{
		_openMemberPath = value;
		registerColumns(getFastItemsSource());
		return value;
	}
	public String getHighMemberPath()
	{
		return _highMemberPath;
	}
	public String setHighMemberPath(String value)
	{
		_highMemberPath = value;
		registerColumns(getFastItemsSource());
		return value;
	}
	public String getLowMemberPath()
	{
		return _lowMemberPath;
	}
	public String setLowMemberPath(String value)
	{
		_lowMemberPath = value;
		registerColumns(getFastItemsSource());
		return value;
	}
	public String getCloseMemberPath()
	{
		return _closeMemberPath;
	}
	public String setCloseMemberPath(String value)
	{
		_closeMemberPath = value;
		registerColumns(getFastItemsSource());
		return value;
	}
	public String getVolumeMemberPath()
	{
		return _volumeMemberPath;
	}
	public String setVolumeMemberPath(String value)
	{
		_volumeMemberPath = value;
		registerColumns(getFastItemsSource());
		return value;
	}

	/** The computed values, one per item (NaN where there is none). */
	public IFastItemColumn__1<Double> getValueColumn()
	{
		return _indicatorColumn;
	}

	/** The trend line's values, one per indicator value (NaN where there is none). */
	public DoubleList getTrendColumn()
	{
		return _trendColumn;
	}

	protected void onFastItemsSourceChanged(FastItemsSource oldValue, FastItemsSource newValue)
	{
		if (oldValue != null)
		{
			oldValue.deregisterColumn(_openColumn);
			oldValue.deregisterColumn(_highColumn);
			oldValue.deregisterColumn(_lowColumn);
			oldValue.deregisterColumn(_closeColumn);
			oldValue.deregisterColumn(_volumeColumn);
			oldValue.setEvent(FunctionDelegate.remove(oldValue.getEvent(), _itemsChanged));
		}
		_openColumn = _highColumn = _lowColumn = _closeColumn = _volumeColumn = null;
		if (newValue != null)
		{
			newValue.setEvent(FunctionDelegate.combine(newValue.getEvent(), _itemsChanged));
		}
		registerColumns(newValue);
	}

	/** Registers the member paths' columns with the source (dropping the old ones) and calculates. */
	private void registerColumns(FastItemsSource source)
	{
		if (source != null)
		{
			_openColumn = registerColumn(source, _openColumn, _openMemberPath);
			_highColumn = registerColumn(source, _highColumn, _highMemberPath);
			_lowColumn = registerColumn(source, _lowColumn, _lowMemberPath);
			_closeColumn = registerColumn(source, _closeColumn, _closeMemberPath);
			_volumeColumn = registerColumn(source, _volumeColumn, _volumeMemberPath);
		}
		updateIndicator();
		makeRenderPending();
		invalidateAxisRanges();
	}

	private static IFastItemColumn__1<Double> registerColumn(FastItemsSource source, IFastItemColumn__1<Double> old, String path)
	{
		source.deregisterColumn(old);
		return path != null ? source.registerColumn(path) : null;
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		updateIndicator();
		invalidateAxisRanges();
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
	}

	/**
	 * Computes the indicator over all items when every column the strategy is based on is there;
	 * otherwise the values are NaN. Then the trend line follows.
	 */
	public void updateIndicator()
	{
		FastItemsSource source = getFastItemsSource();
		int count = source != null ? source.getCount() : 0;
		_indicatorColumn = new DoubleColumn(source, "IndicatorColumn");
		for (int i = 0; i < count; i++)
		{
			_indicatorColumn.add(Double.NaN);
		}
		FinancialCalculationDataSource dataSource = new FinancialCalculationDataSource();
		dataSource.setOpenColumn(_openColumn);
		dataSource.setHighColumn(_highColumn);
		dataSource.setLowColumn(_lowColumn);
		dataSource.setCloseColumn(_closeColumn);
		dataSource.setVolumeColumn(_volumeColumn);
		dataSource.setIndicatorColumn(_indicatorColumn);
		dataSource.setPeriod(periodOverride());
		dataSource.setShortPeriod(shortPeriodOverride());
		dataSource.setLongPeriod(longPeriodOverride());
		dataSource.setCalculateFrom(0);
		dataSource.setCalculateCount(count);
		dataSource.setCount(count);
		if (count > 0 && hasColumns(dataSource, _actualCalculationStrategy.basedOn(dataSource, _supportingCalculations)))
		{
			_actualCalculationStrategy.calculateIndicator(dataSource, _supportingCalculations);
		}
		updateTrend();
	}

	private static boolean hasColumns(FinancialCalculationDataSource dataSource, IList__1<String> basedOn)
	{
		for (int i = 0; i < basedOn.getCount(); i++)
		{
			String name = basedOn.getItem(i);
			IList__1<Double> column = "OpenColumn".equals(name) ? dataSource.getOpenColumn()
				: "HighColumn".equals(name) ? dataSource.getHighColumn()
				: "LowColumn".equals(name) ? dataSource.getLowColumn()
				: "CloseColumn".equals(name) ? dataSource.getCloseColumn()
				: "VolumeColumn".equals(name) ? dataSource.getVolumeColumn()
				: dataSource.getIndicatorColumn();
			if (column == null)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The trend line over the indicator values, by type and trend period: a simple or weighted
	 * (1 to period, newest heaviest) average of the last period values, NaN until there are period
	 * defined ones; an exponential (2 / (period + 1)) or modified (1 / period) average starting at
	 * the first defined value; or the mean of all defined values so far. NONE and the fitted types
	 * give NaN throughout.
	 */
	private void updateTrend()
	{
		_trendColumn.clear();
		if (_indicatorColumn == null)
		{
			return;
		}
		int period = trendPeriodOverride();
		double average = Double.NaN;
		double sum = 0.0;
		int defined = 0;
		for (int i = 0; i < _indicatorColumn.getCount(); i++)
		{
			double value = _indicatorColumn.getItem(i);
			double trend = Double.NaN;
			switch (_trendLineType)
			{
				case SIMPLEAVERAGE:
				case WEIGHTEDAVERAGE:
					if (i >= period - 1)
					{
						double total = 0.0;
						double weights = 0.0;
						for (int j = 0; j < period; j++)
						{
							double weight = _trendLineType == TrendLineType.SIMPLEAVERAGE ? 1.0 : period - j;
							total += weight * _indicatorColumn.getItem(i - j);
							weights += weight;
						}
						trend = total / weights;
					}
					break;
				case EXPONENTIALAVERAGE:
				case MODIFIEDAVERAGE:
					if (!Double.isNaN(value))
					{
						double alpha = _trendLineType == TrendLineType.EXPONENTIALAVERAGE ? 2.0 / (period + 1) : 1.0 / period;
						average = Double.isNaN(average) ? value : average + alpha * (value - average);
					}
					trend = average;
					break;
				case CUMULATIVEAVERAGE:
					if (!Double.isNaN(value))
					{
						sum += value;
						defined++;
					}
					trend = defined > 0 ? sum / defined : Double.NaN;
					break;
				default:
					break;
			}
			_trendColumn.add(trend);
		}
	}

	public int getItemCount()
	{
		return _indicatorColumn != null ? _indicatorColumn.getCount() : 0;
	}

	/** The finite indicator values' range on the y axis. */
	public AxisRange getRange(AxisImplementation axis)
	{
		if (axis == null || axis != fetchYAxis() || _indicatorColumn == null)
		{
			return null;
		}
		double min = _indicatorColumn.getMinimum();
		double max = _indicatorColumn.getMaximum();
		return Double.isNaN(min) ? null : new AxisRange(min, max);
	}

	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		return viewportRect != null && !viewportRect.getIsEmpty() && windowRect != null && !windowRect.getIsEmpty()
			&& getFastItemsSource() != null && getXAxis() != null && getYAxis() != null && _indicatorColumn != null
			&& getXAxis().getSeriesViewer() != null && getYAxis().getSeriesViewer() != null && getYAxis().getHasRange();
	}

	protected SeriesView createView()
	{
		return new StrategyBasedIndicatorView(this);
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((LineSeriesView)view).clearLine();
	}

	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		LineSeriesImplementation.renderLine(this, frame, view);
		StrategyBasedIndicatorView indicatorView = (StrategyBasedIndicatorView)view;
		if (_displayType == IndicatorDisplayType.AREA)
		{
			indicatorView.getArea().setFill(getActualBrush());
			indicatorView.getArea().setOpacity(getActualAreaFillOpacity());
			indicatorView.rasterizeArea(frame.buckets, view.getBucketCalculator().bucketSize, getResolution(), getUnknownValuePlotting());
		}
		else
		{
			indicatorView.getArea().setData(null);
		}
		renderTrendLine(indicatorView);
	}

	/** The trend values in pixels, one polyline per unbroken run, in the trend brush. */
	private void renderTrendLine(StrategyBasedIndicatorView view)
	{
		TrendLineManager manager = view.getTrendLineManager();
		manager.setTrendLineType(_trendLineType);
		manager.reset();
		Path polyline = manager.getTrendPolyline();
		polyline.setStroke(_trendLineBrush != null ? _trendLineBrush : getActualBrush());
		polyline.setStrokeThickness(getThickness());
		ScalerParamsImplementation xParams = new ScalerParamsImplementation(view.getWindowRect(), view.getViewport(), getXAxis().getIsInverted());
		ScalerParamsImplementation yParams = new ScalerParamsImplementation(view.getWindowRect(), view.getViewport(), getYAxis().getIsInverted());
		double offset = getXAxis().getCategoryMode() != CategoryMode.MODE0 ? 0.5 : 0.0;
		PathGeometry geometry = new PathGeometry();
		PathFigure figure = null;
		for (int i = 0; i < _trendColumn.getCount(); i++)
		{
			double value = _trendColumn.getItem(i);
			if (Double.isNaN(value) || Double.isInfinite(value))
			{
				figure = null;
				continue;
			}
			Point point = new Point(getXAxis().getScaledValue(i + offset, xParams), getYAxis().getScaledValue(value, yParams));
			if (figure == null)
			{
				figure = new PathFigure();
				figure.setStartPoint(point);
				geometry.getFigures().add(figure);
			}
			else
			{
				figure.getSegments().add(new LineSegment(point));
			}
		}
		if (geometry.getFigures().getCount() > 0)
		{
			polyline.setData(geometry);
		}
	}
}
