/*
 * Builds the view for a grid choose item: it inflates an empty grid table with all columns
 * stretched and has GridChooseFactory fill it with headers and one row per choice from the item's
 * data.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.views.GridChooseTableLayout;

import java.util.HashMap;

public class GridChooseComponent extends FormEntryComponent {
	
	public GridChooseComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency,
			FormItemModel formItem, LayoutInflater inflater, Context context,
			int sectionId, int itemId) {
		super(fragment, dependencyMap, selectedDependency, formItem, inflater,
				context, sectionId, itemId);
	}
	
	@Override
	public View getView() {
        GridChooseTableLayout grid = (GridChooseTableLayout) inflater.inflate(R.layout.grid_choose_table_layout, null);
        grid.setStretchAllColumns(true);
        // The item must be a BaseGridChooseFormItem; its getChoices supplies the GridDataModel
        // that the factory reshapes and draws.
        BaseGridChooseFormItem gridFormItem = (BaseGridChooseFormItem) formItem;
        return GridChooseFactory.createView(inflater, gridFormItem.getChoices(), grid, gridFormItem);
	}
}
