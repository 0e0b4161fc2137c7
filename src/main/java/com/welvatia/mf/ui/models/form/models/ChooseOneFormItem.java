package com.welvatia.mf.ui.models.form.models;

/**
 * value is the value of the chosen choice.
 */
public class ChooseOneFormItem extends ChooseFormItem {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String aValue) {
        this.value = aValue;
    }
}
