/*
 * Maps values along a vertical axis on a logarithmic scale, converting between data values and
 * pixel positions. The conversion uses the window and viewport rectangles held in the scaler
 * parameters. The two public overrides unpack those parameters and hand them to private helpers
 * that do the arithmetic.
 */
package com.lorvotor.controls;

class VerticalLogarithmicScaler extends LogarithmicScaler 
{
	@Override
	public double getUnscaledValue(double scaledValue, ScalerParamsImplementation p)
	{
		return getUnscaledValue(scaledValue, p.windowRect, p.viewportRect, p.isInverted);
	}
	
    @Override
	public double getScaledValue(double unscaledValue, ScalerParamsImplementation p)
	{
		return getScaledValue(unscaledValue, p.windowRect, p.viewportRect, p.isInverted);
	}
	
	private double getScaledValue(double unscaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		double val;
		if (Double.isNaN(unscaledValue))
		{
		    val = Double.NaN;
		}
		else
		{
		    double interval;
		    // Non-positive values have no logarithm, so they are placed at the cached actual
		    // minimum instead.
		    if (unscaledValue <= 0.0)
		    {
		        interval = (Math.log(this.cachedActualMinimumValue) - this.getLogActualMinimumValue()) / (this.getLogActualMaximumValue() - this.getLogActualMinimumValue());
		    }
		    else
		    {
		        interval = (Math.log(unscaledValue) - this.getLogActualMinimumValue()) / (this.getLogActualMaximumValue() - this.getLogActualMinimumValue());
		    }
		    if (!isInverted)
		    {
		        // Unless inverted, the fraction is flipped so the maximum maps to the viewport
		        // top: on a 1 to 100 range, value 100 gives 1, then 0.
		        interval = 1.0 - interval;
		    }
		    val = viewportRect._top + (viewportRect._height * (interval - windowRect._top) / windowRect._height);
		}
		return val;
	}
	
	private double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		double x = windowRect._top + windowRect._height * (scaledValue - viewportRect._top) / viewportRect._height;
		if (!isInverted)
		{
		    x = 1.0 - x;
		}
		return (Math.exp(((this.getLogActualMaximumValue() - this.getLogActualMinimumValue()) * x) + this.getLogActualMinimumValue()));
	}      
}
