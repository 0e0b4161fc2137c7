/*
 * Holds the drawing settings for a shape: fill and stroke brushes, stroke thickness and opacity,
 * each with a plain getter and setter.
 */
package com.lorvotor.graphics;

public class Style {

	/**
	 * Both brushes start null while thickness and opacity start at 1, so a new Style has neither a
	 * fill nor a stroke set.
	 */
	private Brush _fill = null;

	public void setFill(Brush value) {
        
		                _fill = value;
        
     }
        
	public Brush getFill() {
        
                     return _fill;
        
     }

		private Brush _stroke = null;

	public void setStroke(Brush value) {
        
                     _stroke = value;
        
     }

	public Brush getStroke() {
        
                     return _stroke;
        
     }

		private double _strokeThickness = 1;

	public void setStrokeThickness(double value) {
        
                     _strokeThickness = value;
        
     }

	public double getStrokeThickness() {
        
                     return _strokeThickness;
        
     }

		private double _opacity = 1;

	public void setOpacity(double value) {
        
                     _opacity = value;
        
     }

	public double getOpacity() {
        
                     return _opacity;
        
     }

}
