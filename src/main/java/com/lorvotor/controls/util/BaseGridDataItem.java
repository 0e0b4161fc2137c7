package com.lorvotor.controls.util;

/**
 * A grid row holding a fixed number of columns, each a value and the key of its column, numbered
 * from 1. Each GridDataItemN adds column N to GridDataItemN-1.
 */
public abstract class BaseGridDataItem {

	/**
	 * Stores the value of a column. A number the item has no column for is ignored.
	 */
	public void SetColumnValue(int columnNumber, Object obj) {
		SetColumnValueCore(columnNumber, obj);
	}

	public void SetColumnKey(int columnNumber, String val) {
		SetColumnKeyCore(columnNumber, val);
	}

	protected abstract void SetColumnValueCore(int columnNumber, Object obj);

	protected abstract void SetColumnKeyCore(int columnNumber, String val);
}
