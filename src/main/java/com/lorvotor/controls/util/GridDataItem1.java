package com.lorvotor.controls.util;

/**
 * Holds column 1, the first of the chain; other column numbers end here unstored.
 */
public class GridDataItem1 extends BaseGridDataItem {
	public Object ColumnValue1;
	public String Key1;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 1) {
			ColumnValue1 = obj;
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 1) {
			Key1 = val;
		}
	}
}
