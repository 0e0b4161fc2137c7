/*
 * Specializes BaseFragmentModel with SegmentGroupModel; the public constructor forwards a view
 * type, and the no-argument one is protected.
 */
package com.welvatia.mf.ui.models.layout.fragments;

import com.welvatia.mf.ui.models.layout.BaseFragmentModel;
import com.welvatia.mf.ui.models.navigation.SegmentGroupModel;

public class PageViewLayoutModel extends BaseFragmentModel<SegmentGroupModel> {

    protected PageViewLayoutModel() {
    }

    public PageViewLayoutModel(String viewType) {
        super(viewType);
    }

}
