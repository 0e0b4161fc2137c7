/*
 * Brush scale that picks a brush from where a number falls between a minimum and a maximum, on
 * either a linear or a logarithmic scale. Four dependency properties hold the bounds, the log flag
 * and the base. Each property's change callback raises a property-changed notification, and
 * propertyUpdatedOverride caches the flag and base in fields that the interpolation reads. Bounds
 * left NaN or infinite fall back to the fill column's own minimum and maximum, and the resulting
 * fraction is mapped onto the brush index range for the inherited getInterpolatedBrush.
 */
package com.lorvotor.controls;

class ValueBrushScaleImplementation extends BrushScaleImplementation {

    /**
     * The change callbacks report changes under these names, and propertyUpdatedOverride switches
     * on the same constants to refresh its cached log settings.
     */
    public static final String IsLogarithmicPropertyName = "IsLogarithmic";
    public static final String LogarithmBasePropertyName = "LogarithmBase";
    public static final String MaximumValuePropertyName = "MaximumValue";
    public static final String MinimumValuePropertyName = "MinimumValue";

    /**
     * A NaN default means no explicit bound is set, so the brush lookups use the fill column's
     * minimum until a finite value is assigned.
     */
    public static DependencyProperty minimumValueProperty = DependencyProperty.register(
            "MinimumValue",
            Double.class,
            ValueBrushScaleImplementation.class,
            new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                    // The cast assumes the changed object is a ValueBrushScaleImplementation; the
                    // old and new values are passed on unchanged.
                    Caster.dynamicCast(o, ValueBrushScaleImplementation.class).raisePropertyChanged(
                            MinimumValuePropertyName, e.getOldValue(), e.getNewValue());
                }
            })
    );
    public static DependencyProperty maximumValueProperty = DependencyProperty.register(
            "MaximumValue",
            Double.class,
            ValueBrushScaleImplementation.class,
            new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                    Caster.dynamicCast(o, ValueBrushScaleImplementation.class).raisePropertyChanged(
                            MaximumValuePropertyName, e.getOldValue(), e.getNewValue());
                }
            })
    );
    /**
     * Defaults to false, so interpolation is linear until this flag is set.
     */
    public static DependencyProperty isLogarithmicProperty = DependencyProperty.register(
            "IsLogarithmic",
            Boolean.class,
            ValueBrushScaleImplementation.class,
            new PropertyMetadata(false, new PropertyChangedCallback() {
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                    Caster.dynamicCast(o, ValueBrushScaleImplementation.class).raisePropertyChanged(
                            IsLogarithmicPropertyName, e.getOldValue(), e.getNewValue());
                }
            })
    );
    /**
     * Defaults to base 10, which matches the constructor's seed for _currentLogarithmBase.
     */
    public static DependencyProperty logarithmBaseProperty = DependencyProperty.register(
            "LogarithmBase",
            Integer.class,
            ValueBrushScaleImplementation.class,
            new PropertyMetadata(10, new PropertyChangedCallback() {
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                    Caster.dynamicCast(o, ValueBrushScaleImplementation.class).raisePropertyChanged(
                            LogarithmBasePropertyName, e.getOldValue(), e.getNewValue());
                }
            })
    );

    /**
     * Cached copies of IsLogarithmic and LogarithmBase, changed only in propertyUpdatedOverride.
     * The constructor seeds them with the same defaults as the property metadata, so the cache
     * agrees with the properties before any change.
     */
    private boolean _currentIsLogarithmic;
    private int _currentLogarithmBase;

    public ValueBrushScaleImplementation() {
        _currentIsLogarithmic = false;
        _currentLogarithmBase = 10;
    }

    public double setMinimumValue(double value) {
        setValue(minimumValueProperty, value);
        return value;
    }

    public double getMinimumValue() {
        return (Double) getValue(minimumValueProperty);
    }

    public double setMaximumValue(double value) {
        setValue(maximumValueProperty, value);
        return value;
    }

    public double getMaximumValue() {
        return (Double) getValue(maximumValueProperty);
    }

    public boolean setIsLogarithmic(boolean value) {
        setValue(isLogarithmicProperty, value);
        return value;
    }

    public boolean getIsLogarithmic() {
        return (Boolean) getValue(isLogarithmicProperty);

    }

    public int setLogarithmBase(int value) {
        setValue(logarithmBaseProperty, value);
        return value;
    }

    public int getLogarithmBase() {
        return (Integer) getValue(logarithmBaseProperty);
    }

    /**
     * Returns null when the column or the brushes are missing, when there are no brushes, or when
     * the index falls outside the column.
     */
    public Brush getBrushByIndex(int index, IFastItemColumn__1<Double> FillColumn) {

        Brush retVal = null;
        if (null == FillColumn || null == getBrushes()
                || 0 == getBrushes().getCount()
                || index < 0
                || index >= FillColumn.getCount()) {
            return retVal;
        }

        if (0 == FillColumn.getCount()) {
            retVal = getBrushes().getItem(0);
            return retVal;
        }

        // A finite explicit bound takes priority over the column statistics; for example,
        // MinimumValue NaN with a column minimum of 3 gives min 3.
        double min;
        if (!Double.isNaN(getMinimumValue()) && !Double.isInfinite(getMinimumValue())) {
            min = getMinimumValue();
        } else {
            min = FillColumn.getMinimum();
        }
        double max;
        if (!Double.isNaN(getMaximumValue()) && !Double.isInfinite(getMaximumValue())) {
            max = getMaximumValue();
        } else {
            max = FillColumn.getMaximum();
        }

        double value = FillColumn.getItem(index);
        // Equal bounds would divide by zero in the linear step. A flat range therefore yields the
        // first brush when the value equals the bound, and null otherwise.
        if (min == max) {
            if (value == min)
                return retVal = getBrushes().getItem(0);
            else return retVal;
        }

        retVal = getInterpolatedBrushLogarithmic(min, max, value);
        return retVal;

    }

    /**
     * Takes the value directly instead of reading it from the column. A column with one item or
     * none yields the first brush with no range check, and a value outside the bounds yields null.
     */
    public Brush getBrushByValue(double value, IFastItemColumn__1<Double> FillColumn) {

        Brush retVal = null;
        if (null == FillColumn || null == getBrushes() || 0 == getBrushes().getCount()) {
            return retVal;
        }
        if (FillColumn.getCount() <= 1) {
            retVal = getBrushes().getItem(0);
            return retVal;
        }
        double min;
        if (!Double.isNaN(getMinimumValue()) && !Double.isInfinite(getMinimumValue()))
            min = getMinimumValue();
        else
            min = FillColumn.getMinimum();

        double max;
        if (!Double.isNaN(getMaximumValue()) && !Double.isInfinite(getMaximumValue()))
            max = getMaximumValue();
        else
            max = FillColumn.getMaximum();

        if (value < min)
            return retVal;
        if (value > max)
            return retVal;
        retVal = getInterpolatedBrushLogarithmic(min, max, value);
        return retVal;

    }

    /**
     * When logarithmic mode is off or the cached base is not positive, interpolation is linear on
     * the raw numbers. Otherwise the bounds and the value are first passed through
     * MathHelpers.logBase with the cached base.
     */
    private Brush getInterpolatedBrushLogarithmic(double min, double max, double value) {


        Brush retVal;
        if (!_currentIsLogarithmic || _currentLogarithmBase <= 0) {
            retVal = getInterpolatedBrushLinear(min, max, value);
            return retVal;
        }

        min = MathHelpers.logBase(min, _currentLogarithmBase);
        max = MathHelpers.logBase(max, _currentLogarithmBase);
        value = MathHelpers.logBase(value, _currentLogarithmBase);

        retVal = getInterpolatedBrushLinear(min, max, value);
        return retVal;


    }

    private Brush getInterpolatedBrushLinear(double min, double max, double value) {


        Brush retVal = null;
        // getBrushByIndex does not check the range itself, so an out-of-range value is rejected
        // here and returns null.
        if (value < min)
            return retVal;
        if (value > max)
            return retVal;

        // scaledValue is the fraction of the way from min to max, and multiplying it by the brush
        // count minus one spreads it over the index range. For example, min 0, max 100, value 25
        // and 5 brushes give 0.25 * 4 = 1.0; value 30 gives the fractional index 1.2.
        double scaledValue = (value - min) / (max - min);
        double scaledBrushIndex = scaledValue * (getBrushes().getCount() - 1);

        retVal = getInterpolatedBrush(scaledBrushIndex);
        return retVal;

    }

    /**
     * Ready as soon as at least one brush exists; the bounds and the fill column play no part.
     */
    public boolean getIsReady() {

        return null != getBrushes() && getBrushes().getCount() > 0;
    }

    /**
     * Refreshes the cached log settings before passing the change to the base class. Any other
     * property name passes straight through, and the casts unbox newValue to the cached field's
     * type.
     */
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {

        if (propertyName != null) {
            switch (propertyName) {
                case LogarithmBasePropertyName:
                    _currentLogarithmBase = (int) newValue;
                    break;
                case IsLogarithmicPropertyName:
                    _currentIsLogarithmic = (boolean) newValue;
                    break;
            }
        }
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
    }
}
