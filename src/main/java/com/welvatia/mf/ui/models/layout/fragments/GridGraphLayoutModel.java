/*
 * Specializes BaseFragmentModel with GridGraphModel; both constructors pass straight through to
 * the superclass, adding no state or behaviour.
 */
package com.welvatia.mf.ui.models.layout.fragments;

import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.ui.models.layout.BaseFragmentModel;

public class GridGraphLayoutModel extends BaseFragmentModel<GridGraphModel> {

    public GridGraphLayoutModel() {
        super();
    }

    public GridGraphLayoutModel(String viewType) {
        super(viewType);
    }

}
