package com.lorvotor.controls;

/** The way a pie lays its slices from the start angle, as seen on the screen. */
public enum SweepDirection
{
	COUNTERCLOCKWISE,
	CLOCKWISE
}
