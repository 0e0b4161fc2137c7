package com.welvatia.mf.ui.models.form.models;

import java.util.ArrayList;

/**
 * value holds the values of the chosen choices.
 */
public class ChooseManyFormItem extends ChooseFormItem {

    private ArrayList<String> value = new ArrayList<String>();

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> aValue) {
        this.value = aValue;
    }
}
