/*
 * Stores column 13's value and key in its own fields and forwards any other column number up the
 * chain to its superclass.
 */
package com.lorvotor.controls.util;

public class GridDataItem13 extends GridDataItem12 {
	public Object ColumnValue13;
	public String Key13;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 13) {
			ColumnValue13 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 13) {
			Key13 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
