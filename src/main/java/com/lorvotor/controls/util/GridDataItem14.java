/*
 * Keeps the value and key for column 14 in its own fields and delegates every other column number
 * to its superclass's handler.
 */
package com.lorvotor.controls.util;

public class GridDataItem14 extends GridDataItem13 {
	public Object ColumnValue14;
	public String Key14;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 14) {
			ColumnValue14 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 14) {
			Key14 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
