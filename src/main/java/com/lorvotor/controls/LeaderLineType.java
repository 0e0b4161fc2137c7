package com.lorvotor.controls;

/** The shape of the line from a slice to its outside label. */
public enum LeaderLineType
{
	STRAIGHT,
	ARC,
	SPLINE
}
