/*
 * Stores the value and key for column 12 in its own fields and hands every other column number on
 * to its superclass's handler.
 */
package com.lorvotor.controls.util;

public class GridDataItem12 extends GridDataItem11 {
	public Object ColumnValue12;
	public String Key12;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 12) {
			ColumnValue12 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 12) {
			Key12 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
