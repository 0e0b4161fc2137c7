package com.lorvotor.controls.util;

import com.lorvotor.controls.PieChartView;
import com.lorvotor.controls.SeriesViewerBaseView;

import java.util.ArrayList;

/**
 * Helper class that maintains the data for the pie chart.
 *
 */
public class PieDataSource extends ArrayList<PieChartDataItem> {

	/**
	 * Helper function used to create an instance of type PieDataSource based on an array of string labels and values.
	 * @param labels Array of string labels for each item. Can be null.
	 * @param values Array of doubles representing data values for each item. Can be null
	 * @return
	 */
	public static PieDataSource getPieDataSource(String[] labels, double[] values) 
	{
		PieDataSource dataSource = new PieDataSource();
		
		int count = 0;
		if (values != null)
		{
			count = values.length;
		}
			
		// The item count follows values. Labels, if given, must be at least as long, or labels[i]
		// throws ArrayIndexOutOfBoundsException. Null values give an empty source even when labels
		// are given.
		for (int i = 0; i<count; i++)
		{
			PieChartDataItem dataItem = new PieChartDataItem();
			if (labels != null)
			{
				dataItem.setLabel(labels[i]);
			}
			if (values != null)
			{
				dataItem.setValue(values[i]);
			}
			
			dataSource.add(dataItem);			
		}
		
		return dataSource;
	}
	
	/**
	 * Creates an empty PieDataSource. 
	 */
	public PieDataSource() 
	{
		super();
	}

	/**
	 * Updates the data source based on the PieChartDataListChange passed in and notifies the owner
	 * of each inserted or removed item.
	 * @param owner The PieChartView instance that this dataSource is bound to.
	 * @param change {PieChartDataListChange} Details on the actual change being made to the data source.
	 * @param dataSource {PieDataSource} The pie data source that needs to be updated.
	 */
	public static void updateDataSource( PieChartView owner, PieChartDataListChange change, PieDataSource dataSource )
	{
		if ( change.getChangeType() == DataListChangeType.ADD )
		{
			int i = change.getNewStartingIndex();
			PieDataSource newItems = change.getNewItems();
			PieChartDataItem newItem;
			
			for (int x=0; x<newItems.size(); x++)
			{				
				newItem = newItems.get(x);
				// Insert positions count up from the start index so the new items keep their
				// order. The owner is told about each item at its final index.
				dataSource.add(i + x, newItem);
				
				if ( owner != null )
				{
					owner.notifyInsertItem(dataSource, i+x, newItem);
				}
			}
		}
		else if ( change.getChangeType() == DataListChangeType.REMOVE )
		{
			int i = change.getOldStartingIndex();
			PieDataSource oldItems = change.getOldItems();
			PieChartDataItem oldItem;
			
			for ( int x=0; x<oldItems.size(); x++ )
			{
				// The item is fetched before removal so the owner receives the removed object. The
				// index stays at i because later items shift down into it.
				oldItem = dataSource.get(i);
				dataSource.remove(i);
				
				if ( owner != null )
				{
					owner.notifyRemoveItem(dataSource, i, oldItem);
				}
			}
		}
		else if ( change.getChangeType() == DataListChangeType.REPLACE )
		{
			int i = change.getOldStartingIndex();
			PieDataSource oldItems = change.getOldItems();
			PieChartDataItem oldItem;
			
			for ( int x=0; x<oldItems.size(); x++ )
			{
				oldItem = dataSource.get(i);
				dataSource.remove(i);
				
				if ( owner != null )
				{
					owner.notifyRemoveItem(dataSource, i, oldItem);
				}
			}
			
			// Removals happen first, so the new starting index refers to the list after the old
			// items are gone.
			i = change.getNewStartingIndex();
			PieDataSource newItems = change.getNewItems();
			PieChartDataItem newItem;
			
			for (int x=0; x<newItems.size(); x++)
			{				
				newItem = newItems.get(x);
				dataSource.add(i + x, newItem);
				
				if ( owner != null )
				{
					owner.notifyInsertItem(dataSource, i+x, newItem);
				}
			}
		}
		else if ( change.getChangeType() == DataListChangeType.RESET )
		{
			dataSource.clear();
		}
	}

	/**
	 * Helper function to update a specific item on the data source.
	 * @param owner
	 * @param dataSource
	 * @param index
	 * @param label
	 * @param value
	 */
	public static void updateItem( PieChartView owner, PieDataSource dataSource, int index, String label, double value )
	{
		// A bad index throws IndexOutOfBoundsException here, before anything is changed or the
		// owner is notified.
		PieChartDataItem item = dataSource.get(index);
		item.setLabel(label);
		item.setValue(value);
		
		itemUpdated(owner, index, dataSource);
	}
	
	/**
	 * Use this when a data item is replaced or updated. For example use when index 2 of the dataSource is replaced by a newly allocated PieChartDataItem instance.
	 * @param owner The PieChartView object that is bound to the dataSource.
	 * @param itemIndex The index of the data item that is being replaced.
	 * @param dataSource Pie data source.
	 */
	public static void itemUpdated( PieChartView owner, int itemIndex, PieDataSource dataSource )
	{
		if ( owner != null )
		{
			// Both the old and the new argument are the current item at itemIndex. Any object
			// replaced earlier is no longer available here.
			owner.notifySetItem(dataSource, itemIndex, dataSource.get(itemIndex), dataSource.get(itemIndex));
		}
	}
	
	/**
	 * Helper function to fetch the index of a given item in the datasource.
	 * @param dataSource
	 * @param item
	 * @return
	 */
	public static int getItemIndex( PieDataSource dataSource, Object item )
	{
		// Matching uses equals. PieChartDataItem does not override it, so this finds the same
		// instance, and a missing item gives -1.
		return dataSource.indexOf(item);
	}
	
	private SeriesViewerBaseView _viewer;	
}
