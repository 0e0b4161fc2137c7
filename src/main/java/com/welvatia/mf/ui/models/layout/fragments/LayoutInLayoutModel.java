/*
 * Specializes BaseFragmentModel with LayoutModel; its no-argument constructor is protected, while
 * the public one forwards a view type.
 */
package com.welvatia.mf.ui.models.layout.fragments;

import com.welvatia.mf.ui.models.layout.BaseFragmentModel;
import com.welvatia.mf.ui.models.layout.LayoutModel;

public class LayoutInLayoutModel extends BaseFragmentModel<LayoutModel> {

    protected LayoutInLayoutModel() {
    }

    public LayoutInLayoutModel(String viewType) {
        super(viewType);
    }

}
