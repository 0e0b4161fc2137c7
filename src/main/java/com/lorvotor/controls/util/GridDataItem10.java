package com.lorvotor.controls.util;

/**
 * Adds column 10. Lower column numbers fall through to GridDataItem9 by way of super.
 */
public class GridDataItem10 extends GridDataItem9 {
	public Object ColumnValue10;
	public String Key10;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		// Only column 10 is stored here. Every other number is handed down the chain of
		// superclasses.
		if (columnNumber == 10) {
			ColumnValue10 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 10) {
			Key10 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
