/*
 * Models an axis-aligned rectangle that stores redundant edges: x and left are kept equal, y and
 * top are kept equal, and right and bottom follow from them plus width and height. Each setter
 * updates its partner fields, so callers may set an edge or a size in any order. Equality and
 * hashing use only x, y, width and height, and a negative width marks the rectangle as empty.
 */
package com.lorvotor.graphics;

import java.util.Arrays;

public class Rect {

	
    /**
     * Example: (2, 3, 4, 5) gives right 6 and bottom 8.
     */
    public Rect (double left, double top, double width, double height)
	{

                     this._top = top;

                     this._y = top;

                     this._left = left;

                     this._x = left;

                     this._width = width;

                     this._height = height;

                     this._right = left + width;

                     this._bottom = top + height;

     }

	/**
	 * Compares the four stored values with ==. A null argument fails the instanceof test and gives
	 * false, and any NaN field makes the rectangle unequal even to itself.
	 */
	public boolean equals(Rect rect) {
            
                     return rect instanceof Rect && rect._x == this._x && rect._y == this._y && rect._width == this._width && rect._height == this._height;
       
     }

	@Override
	public boolean equals(Object obj) {
                     return obj instanceof Rect && this.equals((Rect) obj);
     }

	@Override
	public int hashCode() {
                     // Adding 0.0 turns -0.0 into 0.0 so values equal under == hash alike.
                     return Arrays.hashCode(new double[] { _x + 0.0, _y + 0.0, _width + 0.0, _height + 0.0 });
     }

	/**
	 * Takes two corners in any order. Top and left are set first because setWidth and setHeight
	 * compute right and bottom from them. Example: corners (3,5) and (1,2) give left 1, top 2,
	 * width 2 and height 3.
	 */
	public Rect (Point point1, Point point2)
	{
            this.setTop(Math.min(point1.getY(), point2.getY()));
            
            this.setLeft(Math.min(point1.getX(), point2.getX()));
            
            this.setWidth(Math.max(Math.max(point1.getX(), point2.getX()) - this._left, 0));
            
            this.setHeight(Math.max(Math.max(point1.getY(), point2.getY()) - this._top, 0));
            
     }

	public Rect (double x, double y, Size size)
	{
            this._top = y;
            this._y = y;
            this._left = x;
            this._x = x;
            this._width = size.getWidth();
            this._height = size.getHeight();
            this._right = this._width + x;
            this._bottom = this._height + y;
       
     }

	/**
	 * Takes width and height from size unchanged, so a negative size width yields an empty
	 * rectangle.
	 */
	public Rect (Point point1, Size size)
	{
            
            this.setTop(point1.getY());
            
            this.setLeft(point1.getX());
            
            this.setWidth(size.getWidth());
            
            this.setHeight(size.getHeight());
            
     }

	/**
	 * Every field is zero, and a width of 0 is not negative, so getIsEmpty returns false.
	 */
	public Rect ()
	{
            
            this.setTop(0);
            
            this.setLeft(0);
            
            this.setWidth(0);
            
            this.setHeight(0);        
    }

            private double _x;

	/**
	 * Moving x shifts left and right together and keeps the width.
	 */
	public void setX(double value) {
        
                     _x = value; _left = _x; _right = _left + _width;
        
     }

	public double getX() {     
		 return _x;
     }

		private double _y;

	public void setY(double value) {
        
                     _y = value; _top = _y; _bottom = _top + _height;
        
     }

	public double getY() {     
		 return _y;
     }

		private double _width;

	public void setWidth(double value) {
        
                     _width = value; _right = _left + _width;
        
     }

	public double getWidth() {     
		 return _width;
     }

		private double _height;

	public void setHeight(double value) {
        
                     _height = value; _bottom = _top + _height;
        
     }

	public double getHeight() {
        
         return _height;
        
     }

		private double _top;

	public void setTop(double value) {
        
                     _top = value; this.setY(_top);
        
     }

	public double getTop() {
        
         return _top;
       
     }

		private double _left;

	public void setLeft(double value) {
        
                     _left = value; this.setX(_left);
       
     }

	public double getLeft() {
    
         return _left;
        
     }

		private double _right;

	/**
	 * Keeps left and changes the width instead. Example: with left 5, setRight(3) gives width -2,
	 * which getIsEmpty reports as empty.
	 */
	public void setRight(double value) {
        
                     _right = value; _width = _right - _left;
       
     }

	public double getRight() {     
            return _right;
     }

		private double _bottom;

	public void setBottom(double value) {
        
                     _bottom = value; _height = _bottom - _top;
       
     }

	public double getBottom() {
        
                     return _bottom;
        
     }

	/**
	 * Checks only the width, so a negative height alone does not make the rectangle empty.
	 */
	public boolean getIsEmpty() {
        
                     return _width < 0;
        
     }

	/**
	 * Width and height are negative infinity, so getIsEmpty returns true for the result.
	 */
	public static Rect getEmpty() {
        
                     return new Rect(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        
     }

}
