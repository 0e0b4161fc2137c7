package com.welvatia.mf.ui.models.docviewer;

import com.welvatia.mf.ui.models.ResourceFragmentModel;

import java.util.List;

/**
 * Data model associated with the doc viewer.
 * Primarily used as a middle-tier between the service payload, and the view that displays it
 * Inherits ResourceFragmentModel
 */
public class DocViewerModel extends ResourceFragmentModel {
    /**
     * A list of DocViewItems that will be the contents of the list
     */
    private List<DocViewItem> items;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public DocViewerModel(List<DocViewItem> items) {
        this.items = items;
    }

    public List<DocViewItem> getItems() {
        return items;
    }

    public void setItems(List<DocViewItem> items) {
        this.items = items;
    }
}
