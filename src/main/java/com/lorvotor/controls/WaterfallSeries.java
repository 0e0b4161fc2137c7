/*
 * Public waterfall series that wraps a WaterfallSeriesImplementation and forwards its negative
 * brush, x and y radius and item span to it. The negative brush is converted between the public
 * graphics type and the internal one on both get and set. The radii and item span pass through
 * unchanged.
 */
package com.lorvotor.controls;

public class WaterfallSeries
    extends HorizontalAnchoredCategorySeries
{
    private WaterfallSeriesImplementation _implementation;

    @Override
    WaterfallSeriesImplementation getImplementation()
    {
        return _implementation;
    }

    public WaterfallSeries()
    {
        // The public constructor creates a fresh implementation; the package-private one lets a
        // caller supply it.
        this(new WaterfallSeriesImplementation());
    }

    /**
     * Initializes a new instance of the WaterfallSeries class.
     */
    WaterfallSeries(WaterfallSeriesImplementation implementation)
    {
        super(implementation);
        this._implementation = implementation;
    }

    public com.lorvotor.graphics.Brush getNegativeBrush()
    {
        return APIConverters.convertBrush(_implementation.getNegativeBrush());
    }

    public void setNegativeBrush(com.lorvotor.graphics.Brush value)
    {
     _implementation.setNegativeBrush(APIConverters.convertBrush(value));
    }

    /**
     * Gets the x radius.
     */
    public double getRadiusX()
    {
        return _implementation.getRadiusX();
    }
    public void setRadiusX(double value)
    {
     _implementation.setRadiusX(value);
    }

    /**
     * Gets the y radius.
     */
    public double getRadiusY()
    {
        return _implementation.getRadiusY();
    }
    public void setRadiusY(double value)
    {
     _implementation.setRadiusY(value);
    }

    @Override
    public double getItemSpan()
    {
        return _implementation.getItemSpan();
    }
}
