package com.welvatia.mf.ui.models.form.itemTypes;

import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;

/**
 * A form item that provides the ability to choose one value from choices of values.
 */
abstract class BaseGridChooseFormItem extends FormItemModel {

    /**
     * The set dynamic choice values
     */
    private GridDataModel choices;

    /**
     * Gets the set dynamic choice values
     * @return value
     */
    public GridDataModel getChoices() {
        return choices;
    }

    /**
     * Grid choices are single-select, so this always reports false.
     */
    @Override
    public boolean isChooseMany() {
        return false;
    }
}
