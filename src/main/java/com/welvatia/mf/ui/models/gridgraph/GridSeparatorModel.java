/*
 * Holds two strings, row and column, with column read from the JSON key col.
 */
package com.welvatia.mf.ui.models.gridgraph;

import com.google.gson.annotations.SerializedName;
import com.welvatia.mf.ui.models.ResourceModel;

public class GridSeparatorModel extends ResourceModel {

    private String row;

    @SerializedName("col")
    private String column;


    public String getRow() {
        return row;
    }

    public String getColumn() {
        return column;
    }


}
