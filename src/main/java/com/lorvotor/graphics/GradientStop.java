/*
 * Holds one gradient stop, an int color and a double offset, each with a getter and a setter that
 * returns the value it just stored; the no-argument constructor leaves both zero.
 */
package com.lorvotor.graphics;

public class GradientStop {

	public GradientStop ()
	{

}

	public GradientStop (int color, double offset)
	{

                     _color = color;

                     _offset = offset;

     }

		private double _offset;

	public double getOffset() {

                     return _offset;

     }

	public double setOffset(double value) {

                     return _offset = value;

     }

		private int _color;

	public int getColor() {

                     return _color;

     }

	public int setColor(int value) {

                     return _color = value;

     }

}
