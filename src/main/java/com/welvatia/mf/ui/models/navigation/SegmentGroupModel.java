/*
 * Carries a header text and a list of navigation items for a segment group; both are only read
 * here, with no setters.
 */
package com.welvatia.mf.ui.models.navigation;

import com.welvatia.mf.ui.models.ResourceFragmentModel;

import java.util.List;

public class SegmentGroupModel extends ResourceFragmentModel {
    private String header;
    private List<NavigationItem> items;

    public List<NavigationItem> getItems() {
        return items;
    }

    public String getHeader() {
        return header;
    }
}
