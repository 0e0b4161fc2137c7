/*
 * Specializes BaseFragmentModel with GridGraphModel, the same type argument as
 * GridGraphLayoutModel; its constructors only delegate to the superclass.
 */
package com.welvatia.mf.ui.models.layout.fragments;

import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.ui.models.layout.BaseFragmentModel;

public class HorizGraphLayoutModel extends BaseFragmentModel<GridGraphModel> {

    public HorizGraphLayoutModel() {
        super();
    }

    public HorizGraphLayoutModel(String viewType) {
        super(viewType);
    }

}
