package com.lorvotor.controls;

/** Gives the text of a funnel slice's inner label. */
public interface OnFunnelChartFormatInnerLabelListener
{
	String onFormatLabel(FunnelChartView chart, FunnelChartFormatLabelEvent e);
}
