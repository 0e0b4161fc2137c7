package com.lorvotor.controls.util;

/**
 * Describes a change to a PieDataSource; applied by
 * {@link PieDataSource#updateDataSource(com.lorvotor.controls.PieChartView, PieChartDataListChange, PieDataSource) updateDataSource}.
 *
 */
public class PieChartDataListChange {

	/**
	 * Creates an empty PieChartDataListChange instance
	 */
	public PieChartDataListChange()
	{
		super();
	}
	
	/**
	 * The type of change. Use to determine which properties are valid.
	 * @return
	 */
	public DataListChangeType getChangeType() {
		return changeType;
	}

	/**
	 * The type of change. Use to determine which properties are valid.
	 * @param changeType
	 */
	public void setChangeType(DataListChangeType changeType) {
		this.changeType = changeType;
	}

	/**
	 * RESET needs no other field. ADD reads newItems and newStartingIndex, REMOVE reads the old
	 * pair, and REPLACE reads both.
	 */
	private DataListChangeType changeType;
	
	/**
	 * The new items' starting index.
	 * @return
	 */
	public int getNewStartingIndex() {
		return newStartingIndex;
	}

	/**
	 * The new items' starting index.
	 * @param newStartingIndex
	 */
	public void setNewStartingIndex(int newStartingIndex) {
		this.newStartingIndex = newStartingIndex;
	}

	/**
	 * The old items' starting index.
	 * @return
	 */
	public int getOldStartingIndex() {
		return oldStartingIndex;
	}

	/**
	 * The old items' starting index.
	 * @param oldStartingIndex
	 */
	public void setOldStartingIndex(int oldStartingIndex) {
		this.oldStartingIndex = oldStartingIndex;
	}

	/**
	 * The old items.
	 * @return
	 */
	public PieDataSource getOldItems() {
		return oldItems;
	}

	/**
	 * The old items.
	 * @param oldItems
	 */
	public void setOldItems(PieDataSource oldItems) {
		this.oldItems = oldItems;
	}

	/**
	 * The new items.
	 * @return
	 */
	public PieDataSource getNewItems() {
		return newItems;
	}

	/**
	 * The new items.
	 * @param newItems
	 */
	public void setNewItems(PieDataSource newItems) {
		this.newItems = newItems;
	}

	/**
	 * Indexes point into the target PieDataSource. Removal only uses the size of oldItems, not its
	 * contents: it deletes that many items starting at oldStartingIndex.
	 */
	private int newStartingIndex;
	private int oldStartingIndex;
	private PieDataSource oldItems;
	private PieDataSource newItems;
}
