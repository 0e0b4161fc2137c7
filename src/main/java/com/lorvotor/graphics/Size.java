/*
 * A width and a height as doubles, set once by the constructor and then only read back.
 */
package com.lorvotor.graphics;

public class Size {

	private double _width;
	private double _height;

	public Size(double width, double height) {
		_width = width;
		_height = height;
	}

	public double getWidth() {
		return _width;
	}

	public double getHeight() {
		return _height;
	}
}
