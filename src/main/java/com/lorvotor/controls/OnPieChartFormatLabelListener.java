package com.lorvotor.controls;

/** Gives the text a pie shows for a data item. */
public interface OnPieChartFormatLabelListener
{
	String onFormatLabel(BasePieChartView view, PieChartFormatLabelEvent e);
}
