/*
 * Plain holder whose no-argument constructor leaves label and value null until the setters fill
 * them.
 */
package com.welvatia.mf.ui.models.form.models;

/**
 * One label and value pair offered by a choose item.
 */
public class Choice {
    /**
     * Package-private, so classes in this package can read these without the accessors.
     */
    String label;
    String value;

    public Choice() {
    }

    public Choice(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
