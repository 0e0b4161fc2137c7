/*
 * Wraps one GridDataModel, supplied at construction and held with no setter.
 */
package com.welvatia.mf.ui.views.grid;

import com.welvatia.mf.ui.models.gridgraph.GridDataModel;

public class GridDataOutputModel {
    private GridDataModel gridDataModel;
    
    public GridDataOutputModel(GridDataModel gridDataModel) {
        this.gridDataModel = gridDataModel;
    }
    
    public GridDataModel getGridDataModel() {
        return gridDataModel;
    }
}
