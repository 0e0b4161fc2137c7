package com.welvatia.mf.ui.models.gridgraph;

/**
 * Names the column whose values group the grid's rows.
 */
public class GridGroupByModel {

    private String columnId;

    public String getColumnId() {
        return columnId;
    }
}
