package com.lorvotor.controls;

/** A 2-D transform applied to an android canvas. */
abstract class Transform
{
	public abstract void applyTo(android.graphics.Canvas canvas);
}
