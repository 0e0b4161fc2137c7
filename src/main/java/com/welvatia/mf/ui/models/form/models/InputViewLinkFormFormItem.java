/*
 * Models an input view link item whose value carries a type string and a nested form model.
 * getData reads through value, which must be non-null.
 */
package com.welvatia.mf.ui.models.form.models;

import com.welvatia.mf.ui.models.form.FormModel;

public class InputViewLinkFormFormItem extends FormItemModel {

    public class InputViewLinkForm {
        public String type;
        public FormModel data;
    }

    private InputViewLinkForm value;

    public InputViewLinkForm getValue() {
        return value;
    }

    public FormModel getData() {
        return value.data;
    }
}
