/*
 * Holds column 6's value and key in its own fields and forwards any other column number up to its
 * superclass's handler.
 */
package com.lorvotor.controls.util;

public class GridDataItem6 extends GridDataItem5 {
	public Object ColumnValue6;
	public String Key6;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 6) {
			ColumnValue6 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 6) {
			Key6 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
