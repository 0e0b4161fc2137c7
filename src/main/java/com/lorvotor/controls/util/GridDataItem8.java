/*
 * Stores column 8's value and key in its own fields and hands any other column number up the chain
 * to its superclass.
 */
package com.lorvotor.controls.util;

public class GridDataItem8 extends GridDataItem7 {
	public Object ColumnValue8;
	public String Key8;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 8) {
			ColumnValue8 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 8) {
			Key8 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
