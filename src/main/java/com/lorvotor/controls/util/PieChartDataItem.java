package com.lorvotor.controls.util;

/**
 * Object representing a simple data item for the PieChart. It contains a label and value;
 *
 */
public class PieChartDataItem {

	/**
	 * Creates an empty PieChartDataItem
	 */
	public PieChartDataItem() {
		super();
	}

	/**
	 * Until set, the value is 0 and the label is null. getPieDataSource leaves the label null when
	 * no labels are given.
	 */
	private double _value;
	/**
	 * The value of the item.
	 * @param value
	 */
	public void setValue(double value) 
	{
		_value = value;
	}

	/**
	 * The value of the item. 
	 */
	public double getValue() 
	{
		return _value;
	}

	private String _label = null;
	/**
	 * The label for this item.
	 * @param label
	 */
	public void setLabel(String label) 
	{
		_label = label;
	}
	
	/**
	 * The label for this item.
	 */
	public String getLabel() 
	{
		return _label;
	}
}
