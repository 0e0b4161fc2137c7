/*
 * Describes a linear gradient brush as plain state: start and end points, an absolute flag, a
 * custom-direction flag and an ordered list of gradient stops. Code that uses the brush reads
 * these through the getters, and each setter returns the value it stored.
 */
package com.lorvotor.graphics;

public class LinearGradientBrush extends Brush {

    private boolean m_UseCustomDirection;

    @Override
    public BrushType getBrushType() {

        return BrushType.LINEAR_GRADIENT;

    }

    /**
     * The defaults are a vertical line from (0,0) to (0,1) with isAbsolute false, and the brush
     * starts with no stops.
     */
    public LinearGradientBrush() {

		_gradientStops = new java.util.ArrayList<GradientStop>();

		setUseCustomDirection(false);

		_startX = 0;

		_startY = 0;

		_endX = 0;

		_endY = 1;

		_isAbsolute = false;

     }

		public boolean getUseCustomDirection() {

                     return m_UseCustomDirection;

     }

	public boolean setUseCustomDirection(boolean value) {

                     return m_UseCustomDirection = value;

     }

		private double _startX;

	public double getStartX() {

                     return _startX;

     }

	public double setStartX(double value) {

                     return _startX = value;

     }

		private double _startY;

	public double getStartY() {

                     return _startY;

     }

	public double setStartY(double value) {

                     return _startY = value;

     }

		private double _endX;

	public double getEndX() {

                     return _endX;

     }

	public double setEndX(double value) {

                     return _endX = value;

     }

		private double _endY;

	public double getEndY() {

                     return _endY;

     }

	public double setEndY(double value) {

                     return _endY = value;

     }

		private boolean _isAbsolute;

	public boolean getIsAbsolute() {

                     return _isAbsolute;

     }

	public boolean setIsAbsolute(boolean value) {

                     return _isAbsolute = value;

     }

		private java.util.List<GradientStop> _gradientStops;

	/**
	 * Returns the live list, not a copy, so stops are added by changing this list, and their order
	 * is the order in which they were added.
	 */
	public java.util.List<GradientStop> getGradientStops() {

		return _gradientStops;

     }

}
