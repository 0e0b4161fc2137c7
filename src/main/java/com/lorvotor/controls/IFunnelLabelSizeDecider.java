/*
 * Chooses the label size for a funnel slice, with the flag selecting the inner or the other label.
 */
package com.lorvotor.controls;

interface IFunnelLabelSizeDecider
{
	Size decideLabelSize(SliceInfo forSlice, boolean forInnerLabel);
}
