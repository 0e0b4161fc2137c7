package com.welvatia.mf.ui.models.form.models;

/**
 * Item of type date, time or datetime. value is an ISO 8601 string, with a time zone offset when
 * withTimezone is set.
 */
public class DateTimeFormItem extends FormItemModel {

    private String value;
    private boolean withTimezone;

    public String getValue() {
        return value;
    }

    public void setValue(String aValue) {
        this.value = aValue;
    }

    public boolean getWithTimezone() {
        return withTimezone;
    }
}
