/*
 * Keeps column 4's value and key in its own fields and delegates every other column number to its
 * superclass's handler.
 */
package com.lorvotor.controls.util;

public class GridDataItem4 extends GridDataItem3 {
	public Object ColumnValue4;
	public String Key4;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 4) {
			ColumnValue4 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 4) {
			Key4 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
