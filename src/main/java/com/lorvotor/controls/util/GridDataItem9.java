/*
 * Holds the value and key for column 9 in its own fields and forwards every other column number to
 * its superclass's handler.
 */
package com.lorvotor.controls.util;

public class GridDataItem9 extends GridDataItem8 {
	public Object ColumnValue9;
	public String Key9;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 9) {
			ColumnValue9 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 9) {
			Key9 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
