package com.lorvotor.controls.util;

/**
 * Adds column 11. Lower column numbers fall through to GridDataItem10 by way of super.
 */
public class GridDataItem11 extends GridDataItem10 {
	public Object ColumnValue11;
	public String Key11;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		// Only column 11 is stored here. Every other number is handed down the chain of
		// superclasses.
		if (columnNumber == 11) {
			ColumnValue11 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 11) {
			Key11 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
