/*
 * One sampled curve point with its parameter t and its collection order.
 */
package com.lorvotor.controls;

class BezierPoint {
	public int index;
	public Point point;
	public double tValue;
}
