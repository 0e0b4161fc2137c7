/*
 * Holds one pending parameter interval [start, end] awaiting subdivision.
 */
package com.lorvotor.controls;

class BezierOp {
	public double end;
	public double start;
}
