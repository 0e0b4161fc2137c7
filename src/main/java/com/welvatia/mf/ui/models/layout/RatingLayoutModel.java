/*
 * Layout model for a rating control, holding its array of Integer values.
 */
package com.welvatia.mf.ui.models.layout;

public class RatingLayoutModel extends BaseLayoutModel {

    private Integer[] values;

    public RatingLayoutModel(String typeIn) {
        super(typeIn);
    }

    public Integer[] getValues() {
        return values;
    }
}
