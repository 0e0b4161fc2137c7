package com.welvatia.mf.ui.models.form.itemTypes;

/**
 * Class representation of a Choose One Grid Form Item
 */
public class GridChooseOneFormItem extends BaseGridChooseFormItem {
	
	private String value;
	
	public GridChooseOneFormItem(){
		super();
	}
	
	/**
	 * An empty string is returned as null, so "nothing chosen" has one form.
	 */
	public String getValue() {
		return value != null && !value.isEmpty() ? value : null;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
}
