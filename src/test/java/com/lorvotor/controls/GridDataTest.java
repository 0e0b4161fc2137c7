/*
 * GridDataItemManager builds grid rows from parallel arrays of column keys, type codes and string
 * values, converting each value by its column's type code. The tests check those conversions,
 * apply ADD and REMOVE changes at given indexes, and read the rows back by column, section and row
 * through an IGListAdapter.
 */
package com.lorvotor.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvotor.controls.util.GridDataItem1;
import com.lorvotor.controls.util.GridDataItem11;
import com.lorvotor.controls.util.GridDataItem3;
import com.lorvotor.controls.util.GridDataItemList;
import com.lorvotor.controls.util.GridDataItemManager;
import com.lorvotor.controls.util.GridDataListChange;
import com.lorvotor.controls.util.GridDataListChangeType;

import org.junit.Test;

/**
 * Typed grid rows built and edited by GridDataItemManager, read back through an IGListAdapter.
 */
public class GridDataTest
{
	private static final String[] KEYS = { "name", "price", "count" };
	/**
	 * The assertions below read these three columns back as a String, a Double and an Integer.
	 */
	private static final int[] TYPES = { 0, 1, 3 };

	/**
	 * Row i gets {name, "i.5", "i"}, so index 1 is {"b", "1.5", "1"}.
	 */
	private static String[][] values(String... names)
	{
		String[][] ret = new String[names.length][];
		for (int i = 0; i < names.length; i++)
		{
			ret[i] = new String[] { names[i], i + ".5", String.valueOf(i) };
		}
		return ret;
	}

	/**
	 * Reads the first column of row i. The cast to GridDataItem1 works on the three-column rows
	 * built here.
	 */
	private static String name(GridDataItemList list, int i)
	{
		return (String) ((GridDataItem1) list.get(i)).ColumnValue1;
	}

	@Test
	public void itemsCarryTypedValuesAndChangesApply()
	{
		GridDataItemList list = GridDataItemManager.createList(3, KEYS, TYPES, values("a", "b", "c"));
		// Index 1 is row "b", so its price is 1.5 and its count is 1.
		GridDataItem3 first = (GridDataItem3) list.get(1);
		assertEquals("price", first.Key2);
		assertEquals(1.5, first.ColumnValue2);
		assertEquals(1, first.ColumnValue3);

		GridDataListChange add = new GridDataListChange();
		add.setChangeType(GridDataListChangeType.ADD);
		add.setNumberColumns(3);
		add.setNewKeys(KEYS);
		add.setNewTypes(TYPES);
		add.setNewValues(values("x", "y"));
		add.setNewStartingIndex(1);
		// Inserting x and y at index 1 of [a, b, c] gives [a, x, y, b, c].
		GridDataItemManager.changeList(list, add);
		assertEquals(5, list.size());
		assertEquals("x", name(list, 1));
		assertEquals("y", name(list, 2));
		assertEquals("b", name(list, 3));

		GridDataListChange remove = new GridDataListChange();
		remove.setChangeType(GridDataListChangeType.REMOVE);
		// Removing the two rows at index 0 leaves [y, b, c].
		remove.setOldStartingIndex(0);
		remove.setOldValues(values("a", "x"));
		GridDataItemManager.changeList(list, remove);
		assertEquals(3, list.size());
		assertEquals("y", name(list, 0));

		// IGCellPath takes column, section and row. Cell (1, 0, 1) is row b's price, and row 3 is
		// past the three rows, so it resolves to null.
		IGListAdapter adapter = new IGListAdapter(null);
		adapter.setAutoGenerateColumns(false);
		adapter.addColumnDefinition(new IGTextColumn("ColumnValue1"));
		adapter.addColumnDefinition(new IGTextColumn("ColumnValue2"));
		GridDataItemManager.setListAdapterDataSource(list, adapter);
		assertEquals(1.5, adapter.resolveValue(new IGCellPath(1, 0, 1)));
		assertEquals("c", adapter.resolveValue(new IGCellPath(0, 0, 2)));
		assertNull(adapter.resolveValue(new IGCellPath(0, 0, 3)));
	}

	/**
	 * Setting column 12 on an eleven-column item must not throw. With 11 columns but only three
	 * keys and values per row, createList returns an empty list.
	 */
	@Test
	public void elevenColumnItemsKeepEveryColumn()
	{
		GridDataItem11 item = new GridDataItem11();
		for (int c = 1; c <= 12; c++)
		{
			item.SetColumnValue(c, c * 10);
		}
		assertEquals(10, item.ColumnValue1);
		assertEquals(100, item.ColumnValue10);
		assertEquals(110, item.ColumnValue11);
		assertTrue(GridDataItemManager.createList(11, KEYS, TYPES, values("a")).isEmpty());
	}
}
