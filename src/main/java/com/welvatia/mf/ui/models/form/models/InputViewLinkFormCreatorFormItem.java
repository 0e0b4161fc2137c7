/*
 * Models an input view link item whose value carries a type string and a form creator model.
 * getData reads through value, so value must be non-null.
 */
package com.welvatia.mf.ui.models.form.models;

import com.welvatia.mf.ui.models.form.FormCreatorModel;

public class InputViewLinkFormCreatorFormItem extends FormItemModel {

    public class InputViewLinkFormCreator {
        public String type;
        public FormCreatorModel data;
    }

    private InputViewLinkFormCreator value;

    public InputViewLinkFormCreator getValue() {
        return value;
    }

    public FormCreatorModel getData() {
        return value.data;
    }
}
