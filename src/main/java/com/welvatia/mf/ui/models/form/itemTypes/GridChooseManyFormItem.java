package com.welvatia.mf.ui.models.form.itemTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representation of a Choose Many Grid Form Item: value holds the ids of the chosen rows.
 */
public class GridChooseManyFormItem extends BaseGridChooseFormItem {

	private List<String> value = new ArrayList<String>();

	public GridChooseManyFormItem(){
		super();
	}

	/**
	 * Never null, so callers can add to and remove from the list in place.
	 */
	public List<String> getValue() {
		if (value == null) {
			value = new ArrayList<String>();
		}
		return value;
	}

	public void setValue(List<String> value) {
		this.value = value;
	}

	@Override
	public boolean isChooseMany() {
		return true;
	}
}
