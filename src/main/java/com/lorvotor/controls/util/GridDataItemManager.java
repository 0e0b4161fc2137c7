/*
 * Turns rows of strings into typed grid items and keeps a GridDataItemList in step with change
 * descriptions. createList and changeList each build one item per row with createItem, then set
 * each column's key and its value parsed by parseValue according to that column's type code.
 * changeList then inserts the new items into the list, removes items from it, or clears it,
 * depending on the change type. The setListAdapterDataSource overloads hand a finished list to an
 * adapter.
 */
package com.lorvotor.controls.util;

import com.lorvotor.controls.IGListAdapter;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class GridDataItemManager
{
	/**
	 * Builds one item per row of values; the keys and types arrays are indexed by column and need
	 * at least as many entries as the longest row. Rows are skipped when createItem returns null,
	 * which happens when numberColumns is outside 1 to 10.
	 */
	public static GridDataItemList createList(int numberColumns, String[] keys, int[] types, String[][] values ){
		GridDataItemList list = new GridDataItemList();
		
		BaseGridDataItem item;
		for (int x = 0; x < values.length; x++) {
			item = createItem( numberColumns );

			if ( item != null )
			{
				// Loop through columns
				for (int y = 0; y < values[x].length; y++) {
					// Column numbers are 1-based, so values[x][0] goes to column 1 with keys[0].
					item.SetColumnKey(y + 1, keys[y]);

					// A malformed number, such as "abc" with type 3, throws NumberFormatException
					// and aborts the whole list.
					Object value = parseValue(values[x][y], types[y]);
					item.SetColumnValue(y + 1, value);
				}

				list.add(item);
			}
		}
		
		return list;
	}
	
	public static void setListAdapterDataSource( GridDataItemList list, IGListAdapter adapter )
	{
		adapter.setDataSource(list);
	}
	
	public static void setListAdapterDataSource( int numberColumns, String[] keys, int[] types, String[][] values, IGListAdapter adapter )
	{
		GridDataItemList list = createList(numberColumns, keys, types, values);
		adapter.setDataSource(list);
	}
	
	/**
	 * Maps a type code to a parsed object: 0 keeps the string, 1 gives a Double, 2 a Float, 3 an
	 * Integer, 4 a Long and 5 a Calendar. For example, "42" with type 3 gives Integer 42, while
	 * "42" with type 0 stays the String "42".
	 */
	private static Object parseValue( String val, int type )
	{
		Object result = val;
		
		// A null string gives null for every type code, so no parse is attempted.
		if ( val == null )
		{
			val = null;
			result = null;
			return result;
		}
		
		switch (type) {
		case 0: // text
			break;
		case 1: // double
			result = Double.parseDouble(val);
			break;
		case 2: // float
			result = Float.parseFloat(val);
			break;
		case 3: // integer
			result = Integer.parseInt(val);
			break;
		case 4: // long
			result = Long.parseLong(val);
			break;
		case 5: // date, given in milliseconds
			long timestamp = Long.parseLong(val);
			// The Calendar is in the default time zone and locale, but it marks the same instant
			// as the millisecond value.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timestamp);
			result = c;
			break;
		// An unknown type code yields null rather than an exception.
		default:
			val = null;
			result = null;
			break;
		}
		
		return result;
	}
	
	/**
	 * Applies one change to the list in place; an unrecognized change type leaves the list
	 * unchanged.
	 */
	public static void changeList( GridDataItemList list, GridDataListChange change )
	{
		if ( change.getChangeType() == GridDataListChangeType.ADD )
		{
			int i = change.getNewStartingIndex();
			String[] keys = change.getNewKeys();
			int[] types = change.getNewTypes();
			String[][] values = change.getNewValues();
			int numColumns = change.getNumberColumns();
			BaseGridDataItem newItem;
			
			Object parsedValue;
			for ( int x=0; x<values.length; x++)
			{
				// When createItem returns null, no columns are set, but the null entry is still
				// inserted at the current index.
				newItem = createItem(numColumns);

				if ( newItem != null )
				{
					// Loop through columns
					for ( int y=0; y<values[x].length; y++){
						newItem.SetColumnKey(y+1, keys[y]);

						parsedValue = parseValue(values[x][y], types[y]);
						newItem.SetColumnValue(y+1, parsedValue);
					}
				}
				
				// New rows go at consecutive positions: a starting index of 3 with two rows puts
				// them at 3 and 4.
				list.add(i, newItem);
				i++;
			}
		}
		else if ( change.getChangeType() == GridDataListChangeType.REMOVE )
		{
			int i = change.getOldStartingIndex();
			Object[][] values = change.getOldValues();
			
			// The same index is removed repeatedly because each removal shifts later items down; a
			// start of 2 with three old rows removes the items originally at 2, 3 and 4.
			for ( int x=0; x<values.length; x++ )
			{
				list.remove(i);
			}
		}
		else if ( change.getChangeType() == GridDataListChangeType.REPLACE )
		{
			int i = change.getOldStartingIndex();
			String[] keys = change.getOldKeys();
			Object[][] values = change.getOldValues();
			BaseGridDataItem newItem;
			
			for ( int x=0; x<values.length; x++ )
			{
				list.remove(i);
			}
			
			// The new starting index is applied to the list as it is after the removals above, not
			// to the original list.
			i = change.getNewStartingIndex();
			keys = change.getNewKeys();
			int[] types = change.getNewTypes();
			String[][] valuesStr = change.getNewValues();
			int numColumns = change.getNumberColumns();
			
			Object parsedValue;
			for ( int x=0; x<valuesStr.length; x++)
			{
				newItem = createItem(numColumns);

				if ( newItem != null )
				{
					// Loop through columns
					for ( int y=0; y<valuesStr[x].length; y++){
						newItem.SetColumnKey(y+1, keys[y]);

						parsedValue = parseValue(valuesStr[x][y], types[y]);
						newItem.SetColumnValue(y+1, parsedValue);
					}
				}
				
				list.add(i, newItem);
				i++;
			}
		}
		else if ( change.getChangeType() == GridDataListChangeType.RESET )
		{
			list.clear();
		}
	}
	
	/**
	 * Returns an item with exactly numberColumns column slots for 1 to 10, and null for any other
	 * count.
	 */
	private static BaseGridDataItem createItem( int numberColumns )
	{
		BaseGridDataItem item;
		switch (numberColumns) {
		case 1:
			item = new GridDataItem1();
			break;
		case 2:
			item = new GridDataItem2();
			break;
		case 3:
			item = new GridDataItem3();
			break;
		case 4:
			item = new GridDataItem4();
			break;
		case 5:
			item = new GridDataItem5();
			break;
		case 6:
			item = new GridDataItem6();
			break;
		case 7:
			item = new GridDataItem7();
			break;
		case 8:
			item = new GridDataItem8();
			break;
		case 9:
			item = new GridDataItem9();
			break;
		case 10:
			item = new GridDataItem10();
			break;
		default:
			item = null;
		}
		
		return item;
	}
}
