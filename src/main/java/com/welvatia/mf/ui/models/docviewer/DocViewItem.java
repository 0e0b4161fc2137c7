/*
 * Holds one document entry's title and details; its download link is the href of its first
 * resource link.
 */
package com.welvatia.mf.ui.models.docviewer;

import com.welvatia.mf.ui.models.ResourceModel;

public class DocViewItem extends ResourceModel {

    private String title;     // display name of flavor or data

    public String details;    // description

    public String getDownloadLink() {
        return getLinks().get(0).getHref();
    }

    public String getTitle() {
        return title;
    }
}
