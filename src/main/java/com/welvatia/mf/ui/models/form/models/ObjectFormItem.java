package com.welvatia.mf.ui.models.form.models;

/**
 * An item whose value is any object; the form output writes its toString().
 */
public class ObjectFormItem extends FormItemModel {

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object aValue) {
        this.value = aValue;
    }
}
