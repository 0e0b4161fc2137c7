/*
 * Keeps the value and key for column 7 in its own fields and delegates every other column number
 * to its superclass.
 */
package com.lorvotor.controls.util;

public class GridDataItem7 extends GridDataItem6 {
	public Object ColumnValue7;
	public String Key7;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 7) {
			ColumnValue7 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 7) {
			Key7 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
