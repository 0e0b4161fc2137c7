package com.lorvotor.controls;

/** Gives the text of a funnel slice's outer label. */
public interface OnFunnelChartFormatOuterLabelListener
{
	String onFormatLabel(FunnelChartView chart, FunnelChartFormatLabelEvent e);
}
