/*
 * Stores the value and key for column 2 in its own fields and hands every other column number to
 * its superclass.
 */
package com.lorvotor.controls.util;

public class GridDataItem2 extends GridDataItem1 {
	public Object ColumnValue2;
	public String Key2;

	protected void SetColumnValueCore(int columnNumber, Object obj) {
		if (columnNumber == 2) {
			ColumnValue2 = obj;
		} else {
			super.SetColumnValueCore(columnNumber, obj);
		}
	}

	protected void SetColumnKeyCore(int columnNumber, String val) {
		if (columnNumber == 2) {
			Key2 = val;
		} else {
			super.SetColumnKeyCore(columnNumber, val);
		}
	}
}
