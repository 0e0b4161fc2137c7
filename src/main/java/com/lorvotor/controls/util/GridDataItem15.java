/*
 * Holds column 15's value and key in its own fields and passes any other column number up to its
 * superclass's handler.
 */
package com.lorvotor.controls.util;

public class GridDataItem15 extends GridDataItem14 {
	public Object ColumnValue15;
	public String Key15;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 15) {
			ColumnValue15 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 15) {
			Key15 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
