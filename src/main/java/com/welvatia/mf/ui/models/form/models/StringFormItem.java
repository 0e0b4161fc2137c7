/*
 * Models a form item whose value is a single string.
 */
package com.welvatia.mf.ui.models.form.models;

public class StringFormItem extends FormItemModel {

    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String aValue) {
        this.value = aValue;
    }
}
