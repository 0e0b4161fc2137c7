/*
 * A pair of double coordinates, set by the constructor and only read afterwards.
 */
package com.lorvotor.graphics;

public class Point {

	private double _x;
	private double _y;

	public Point(double x, double y) {
		_x = x;
		_y = y;
	}

	public double getX() {
		return _x;
	}

	public double getY() {
		return _y;
	}
}
