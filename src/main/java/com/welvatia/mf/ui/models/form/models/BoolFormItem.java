/*
 * Holds a form item's true or false value, which stays false until setValue is called.
 */
package com.welvatia.mf.ui.models.form.models;

public class BoolFormItem extends FormItemModel {

    private boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean aValue) {
        this.value = aValue;
    }
}
