/*
 * Holds column 3's value and key in its own fields and forwards any other column number to its
 * superclass's handler.
 */
package com.lorvotor.controls.util;

public class GridDataItem3 extends GridDataItem2 {
	public Object ColumnValue3;
	public String Key3;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 3) {
			ColumnValue3 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 3) {
			Key3 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
