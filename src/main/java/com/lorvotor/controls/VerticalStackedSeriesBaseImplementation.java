/*
 * Holds the X (numeric) and Y (category) axes of a vertical stacked series as dependency
 * properties and reacts when they change. Setting either axis raises a property-changed
 * notification from its registered callback. propertyUpdatedOverride then moves axis registration
 * from the old axis to the new one, recalculates buckets at the current resolution and re-renders.
 * The category axis, offset and category width all come from the Y axis, since categories run
 * vertically.
 */
package com.lorvotor.controls;

abstract class VerticalStackedSeriesBaseImplementation 
	extends StackedSeriesBaseImplementation 
{
	public static final String XAxisPropertyName = "XAxis";
	public static DependencyProperty xAxisProperty = DependencyProperty.register(
		XAxisPropertyName, 
		NumericXAxisImplementation.class, 
		VerticalStackedSeriesBaseImplementation.class, 
		new PropertyMetadata(null, new PropertyChangedCallback() {
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
			{
				// Routes the raw dependency-property change into the series' own property-changed
				// path, which reaches propertyUpdatedOverride under the name XAxis.
				Caster.dynamicCast(sender, VerticalStackedSeriesBaseImplementation.class).raisePropertyChanged(XAxisPropertyName, e.getOldValue(), e.getNewValue());
			}
		}));
		
	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		this.setValue(VerticalStackedSeriesBaseImplementation.xAxisProperty, value);
		// Returns the argument so the call can be used as an expression.
		return value;
	}
	public NumericXAxisImplementation getXAxis()
	{
		return (NumericXAxisImplementation)(this.getValue(VerticalStackedSeriesBaseImplementation.xAxisProperty));
	}
	
	public static final String YAxisPropertyName = "YAxis";
	public static DependencyProperty yAxisProperty = DependencyProperty.register(
		YAxisPropertyName, 
		CategoryYAxisImplementation.class, 
		VerticalStackedSeriesBaseImplementation.class, 
		new PropertyMetadata(null, new PropertyChangedCallback() {

			@Override
			public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
				Caster.dynamicCast(sender, VerticalStackedSeriesBaseImplementation.class).raisePropertyChanged(YAxisPropertyName, e.getOldValue(), e.getNewValue());
			}
			
		}));

	public CategoryYAxisImplementation setYAxis(CategoryYAxisImplementation value)
	{
		this.setValue(VerticalStackedSeriesBaseImplementation.yAxisProperty, value);
		return value;
	}
	
    public CategoryYAxisImplementation getYAxis()
	{
		return (CategoryYAxisImplementation)(this.getValue(VerticalStackedSeriesBaseImplementation.yAxisProperty));
	}

	@Override
	protected CategoryAxisBaseImplementation getCategoryAxis() 
	{	
		return this.getYAxis();
	}

	public double getOffsetValue()
	{
		// Both this offset and the category width are computed on the Y axis against the view's
		// current window rect and viewport.
		return this.getFramePreparer().getOffset(this.getYAxis(), this.getView().getWindowRect(), this.getView().getViewport());
	}

	public double getCategoryWidth()
	{
		return this.getYAxis().getCategorySize(this.getView().getWindowRect(), this.getView().getViewport());
	}

	public boolean getIsVertical()
	{
		return true;
	}

	public AxisImplementation fetchXAxis()
	{
		return this.getXAxis();
	}
	public AxisImplementation fetchYAxis()
	{
		return this.getYAxis();
	}
	
	@Override
    public boolean updateNumericAxisRange()
    {
		// Reports false when no X axis is set; otherwise returns the result of the axis's own
		// range update.
		return this.getXAxis() != null && this.getXAxis().updateRange();
    }
	
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		
		// a null property name matches no case
		switch (propertyName == null ? "" : propertyName)
		{
			case VerticalStackedSeriesBaseImplementation.XAxisPropertyName:
				// Reference comparison: only a different axis object triggers re-registration and
				// a redraw.
				if (oldValue != newValue)
				{
					// Moves the series' registration from the old axis to the new one.
					this.deregisterForAxis(Caster.dynamicCast(oldValue, AxisImplementation.class));
					this.registerForAxis(Caster.dynamicCast(newValue, AxisImplementation.class));

					// Buckets are recomputed before rendering so the redraw uses data grouped for
					// the new axis.
					this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());

					this.renderSeries(false);
					this.notifyThumbnailAppearanceChanged();
				}
				break;
			case VerticalStackedSeriesBaseImplementation.YAxisPropertyName:
				if (oldValue != newValue)
				{
					this.deregisterForAxis(Caster.dynamicCast(oldValue, AxisImplementation.class));
					this.registerForAxis(Caster.dynamicCast(newValue, AxisImplementation.class));

					this.getCategoryView().getBucketCalculator().calculateBuckets(this.getResolution());

					// Unlike the X axis case, a new Y axis also triggers a numeric range update of
					// the X axis before rendering.
					this.updateNumericAxisRange();
					this.renderSeries(false);
					this.notifyThumbnailAppearanceChanged();
				}
				break;
		}
	}
}
