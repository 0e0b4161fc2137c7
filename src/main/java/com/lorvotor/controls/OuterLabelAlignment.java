package com.lorvotor.controls;

/** The side of a funnel its outer labels are drawn on. */
public enum OuterLabelAlignment
{
	LEFT,
	RIGHT
}
