/*
 * Plain holder that describes one change for GridDataItemManager.changeList, with separate old and
 * new sets of keys, types, string rows and starting index. Which fields are read depends on
 * changeType. ADD uses the new fields and the column count, REMOVE uses the old starting index and
 * the number of old rows, REPLACE uses both sets, and RESET uses none. The setters store the given
 * array references directly.
 */
package com.lorvotor.controls.util;

public class GridDataListChange
{
	/**
	 * Decides which of the other fields changeList reads; fields that this type does not use may
	 * be left unset.
	 */
	private GridDataListChangeType changeType;
	/**
	 * Passed to createItem for each new row, so only values from 1 to 10 produce items.
	 */
	private int numberColumns;
	
	private String[]   oldKeys;
	private int[]      oldTypes;
	/**
	 * changeList uses only the number of rows here, as the count of items to remove starting at
	 * oldStartingIndex.
	 */
	private String[][] oldValues;
	private int oldStartingIndex;
	
	private String[]   newKeys;
	private int[]      newTypes;
	private String[][] newValues;
	/**
	 * Index where the first new row is inserted; later rows follow at consecutive indexes.
	 */
	private int newStartingIndex;
	
	public GridDataListChange()
	{
		super();
	}

	public int getNumberColumns() {
		return numberColumns;
	}

	public void setNumberColumns(int numberColumns) {
		this.numberColumns = numberColumns;
	}

	public String[] getOldKeys() {
		return oldKeys;
	}

	public void setOldKeys(String[] oldKeys) {
		this.oldKeys = oldKeys;
	}

	public int[] getOldTypes() {
		return oldTypes;
	}

	public void setOldTypes(int[] oldTypes) {
		this.oldTypes = oldTypes;
	}

	public String[][] getOldValues() {
		return oldValues;
	}

	public void setOldValues(String[][] oldValues) {
		this.oldValues = oldValues;
	}

	public String[] getNewKeys() {
		return newKeys;
	}

	public void setNewKeys(String[] newKeys) {
		this.newKeys = newKeys;
	}

	public int[] getNewTypes() {
		return newTypes;
	}

	public void setNewTypes(int[] newTypes) {
		this.newTypes = newTypes;
	}

	public String[][] getNewValues() {
		return newValues;
	}

	public void setNewValues(String[][] newValues) {
		this.newValues = newValues;
	}

	public GridDataListChangeType getChangeType() {
		return changeType;
	}

	public void setChangeType(GridDataListChangeType changeType) {
		this.changeType = changeType;
	}

	public int getNewStartingIndex() {
		return newStartingIndex;
	}

	public void setNewStartingIndex(int newStartingIndex) {
		this.newStartingIndex = newStartingIndex;
	}

	public int getOldStartingIndex() {
		return oldStartingIndex;
	}

	public void setOldStartingIndex(int oldStartingIndex) {
		this.oldStartingIndex = oldStartingIndex;
	}
}
