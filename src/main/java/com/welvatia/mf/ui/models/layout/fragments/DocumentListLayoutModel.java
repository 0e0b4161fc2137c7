/*
 * Specializes BaseFragmentModel with DocViewerModel as its type argument; both constructors only
 * forward to the matching superclass constructor.
 */
package com.welvatia.mf.ui.models.layout.fragments;

import com.welvatia.mf.ui.models.docviewer.DocViewerModel;
import com.welvatia.mf.ui.models.layout.BaseFragmentModel;

public class DocumentListLayoutModel extends BaseFragmentModel<DocViewerModel> {

    public DocumentListLayoutModel() {
        super();
    }

    public DocumentListLayoutModel(String viewType) {
        super(viewType);
    }
}
