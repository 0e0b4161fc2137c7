package com.lorvotor.controls;

/**
 * Where a pie puts its slice labels: none, in the middle of the slice, inside near its outer edge,
 * outside beyond it, or inside when the label fits and outside otherwise.
 */
public enum LabelsPosition
{
	NONE,
	CENTER,
	INSIDEEND,
	OUTSIDEEND,
	BESTFIT
}
