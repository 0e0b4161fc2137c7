package com.lorvotor.controls.util;

/** The kind of change a PieChartDataListChange describes. */
public enum DataListChangeType
{
	ADD,
	REMOVE,
	REPLACE,
	RESET
}
