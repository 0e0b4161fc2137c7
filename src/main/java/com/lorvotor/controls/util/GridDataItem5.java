/*
 * Stores the value and key for column 5 in its own fields and passes every other column number up
 * to its superclass.
 */
package com.lorvotor.controls.util;

public class GridDataItem5 extends GridDataItem4 {
	public Object ColumnValue5;
	public String Key5;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 5) {
			ColumnValue5 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 5) {
			Key5 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
