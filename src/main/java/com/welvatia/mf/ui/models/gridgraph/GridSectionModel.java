/*
 * A titled group of rows with a displayed flag that defaults to true. GridDataModel addresses rows
 * by section index and by row index within the section.
 */
package com.welvatia.mf.ui.models.gridgraph;

import com.welvatia.mf.ui.models.ResourceModel;

import java.util.ArrayList;
import java.util.List;

public class GridSectionModel extends ResourceModel {

    private boolean displayed = true;
    private String title;
    private List<GridRowModel> rows;

    public GridSectionModel() {}

    public GridSectionModel(String title) {
        this.title = title;
    }

    public List<GridRowModel> getRows() {
        return rows;
    }

    public void setRows(List<GridRowModel> rows) {
        this.rows = rows;
    }

    public GridRowModel getRow(int i) {
        return rows.get(i);
    }

    /**
     * Creates the row list on the first add.
     */
    public void addRow(GridRowModel row) {
        if(rows == null) {
            rows = new ArrayList<>();
        }
        rows.add(row);
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisplayed() {
        return displayed;
    }
}
