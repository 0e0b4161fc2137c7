package com.lorvotor.controls.util;

import java.util.ArrayList;

/**
 * The rows GridDataItemManager builds, ready to be an IGListAdapter's data source.
 */
public class GridDataItemList extends ArrayList<BaseGridDataItem> {
	private static final long serialVersionUID = 1L;
}
