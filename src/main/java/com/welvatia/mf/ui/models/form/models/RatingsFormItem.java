/*
 * Models a rating form item holding a Float value. It also lets callers set the item id inherited
 * from the base class.
 */
package com.welvatia.mf.ui.models.form.models;

public class RatingsFormItem extends FormItemModel {

    private Float value;

    public void setId(String anId) { this.id = anId; }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Converts the value to a string and parses it back. A null value throws inside the try, and
     * that is caught, so the method returns null.
     */
    public Float getValue() {
        Float rating = null;
        try {
            rating = Float.parseFloat(value.toString());
        } catch (Exception e) {

        }

        return rating;
    }

    public void setValue(Float aValue) {
        this.value = aValue;
    }
}
