/*
 * Specializes BaseFragmentModel with ListModel; only the view-type constructor is public, the
 * no-argument one is protected.
 */
package com.welvatia.mf.ui.models.layout.fragments;

import com.welvatia.mf.ui.models.layout.BaseFragmentModel;
import com.welvatia.mf.ui.models.list.ListModel;

public class ListLayoutModel extends BaseFragmentModel<ListModel> {

    protected ListLayoutModel() {
    }

    public ListLayoutModel(String viewType) {
        super(viewType);
    }

}
