package com.lorvotor.controls;

/**
 * Provides data for the AssigningCategorySeriesStyle event.
 * 
 * 
 */
class AssigningCategoryStyleEventArgs extends AssigningCategoryStyleEventArgsBase {
	/**
	 * Style values that a handler may override for the shape being styled.
	 */
	private double _strokeThickness;

	/**
	 * Like every setter here, this returns the value it stored, so assignments can be chained
	 * inside expressions.
	 */
	public double setStrokeThickness(double value) {
		this._strokeThickness = value;
		return value;
	}

	/**
	 * Gets or sets the stroke thickness.
	 */
	public double getStrokeThickness() {
		return this._strokeThickness;
	}

	private DoubleCollection _strokeDashArray;

	public DoubleCollection setStrokeDashArray(DoubleCollection value) {
		this._strokeDashArray = value;
		return value;
	}

	/**
	 * Gets or sets the stroke dash array.
	 */
	public DoubleCollection getStrokeDashArray() {
		return this._strokeDashArray;
	}

	private PenLineCap _strokeDashCap;

	public PenLineCap setStrokeDashCap(PenLineCap value) {
		this._strokeDashCap = value;
		return value;
	}

	/**
	 * Gets or sets the stroke dash cap.
	 */
	public PenLineCap getStrokeDashCap() {
		return this._strokeDashCap;
	}

	/**
	 * The radii are stored as given, with no check for negative values.
	 */
	private double _radiusX;

	public double setRadiusX(double value) {
		this._radiusX = value;
		return value;
	}

	/**
	 * Gets or sets the radius x of the ellipse.
	 */
	public double getRadiusX() {
		return this._radiusX;
	}

	private double _radiusY;

	public double setRadiusY(double value) {
		this._radiusY = value;
		return value;
	}

	/**
	 * Gets or sets the radius y of the ellipse.
	 */
	public double getRadiusY() {
		return this._radiusY;
	}
}
