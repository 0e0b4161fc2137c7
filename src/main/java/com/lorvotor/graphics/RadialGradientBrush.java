/*
 * Describes a radial gradient brush as plain state: a center, separate x and y radii, an absolute
 * flag, a custom-direction flag and an ordered list of stops. Each value has a getter and a setter
 * that returns the value it stored.
 */
package com.lorvotor.graphics;

public class RadialGradientBrush extends Brush {  
    
    private boolean _useCustomDirection=false;

     @Override
     public BrushType getBrushType() {
        
                     return BrushType.RADIAL_GRADIENT;
        
     }

	/**
	 * The defaults put the center at (0.5, 0.5) with both radii 0.5 and isAbsolute false, so the
	 * ellipse spans 0 to 1 on each axis, and the brush starts with no stops.
	 */
	public RadialGradientBrush() {
            
            _gradientStops = new java.util.ArrayList< GradientStop>();

		setUseCustomDirection(false);

		_centerX = 0.5;

		_centerY = 0.5;

		_radiusX = 0.5;

		_radiusY = 0.5;

		_isAbsolute = false;
        
     }

    /**
     * Calls this() first so that the stop list exists and the defaults apply, then appends the
     * stops in argument order. Calling it with no arguments gives the same brush as the default
     * constructor.
     */
    public RadialGradientBrush(final GradientStop... stops)
    {
        this();
        for (GradientStop g : stops)
        {
            _gradientStops.add(g);
        }
    }

    
    public boolean getUseCustomDirection() {
        
                     return _useCustomDirection;
        
     }

	public boolean setUseCustomDirection(boolean value) {
        
                     return _useCustomDirection = value;
        
     }

		private double _centerX;

	public double getCenterX() {
        
                     return _centerX;
        
     }

	public double setCenterX(double value) {
        
                     return _centerX = value;
        
     }

		private double _centerY;

	public double getCenterY() {
        
                     return _centerY;
        
     }

	public double setCenterY(double value) {
        
                     return _centerY = value;
        
     }

		private double _radiusX;

	public double getRadiusX() {
        
                     return _radiusX;
        
     }

	public double setRadiusX(double value) {
        
                     return _radiusX = value;
        
     }

		private double _radiusY;

	public double getRadiusY() {
        
                     return _radiusY;
        
     }

	public double setRadiusY(double value) {
        
                     return _radiusY = value;
        
     }

		private boolean _isAbsolute;

	public boolean getIsAbsolute() {
        
                     return _isAbsolute;
        
     }

	public boolean setIsAbsolute(boolean value) {
        
                     return _isAbsolute = value;
        
     }

		private java.util.List< GradientStop> _gradientStops;

	/**
	 * Returns the live list, so callers can add, remove or reorder stops on it directly.
	 */
	public java.util.List< GradientStop> getGradientStops() {
        
		                return _gradientStops;
        
     }

}
