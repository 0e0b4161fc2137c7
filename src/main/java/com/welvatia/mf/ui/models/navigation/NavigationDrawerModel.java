/*
 * Carries the list of navigation items for a drawer, read through getItems.
 */
package com.welvatia.mf.ui.models.navigation;

import com.welvatia.mf.ui.models.ResourceFragmentModel;

import java.util.List;

public class NavigationDrawerModel extends ResourceFragmentModel {
    private List<NavigationItem> items;

    public List<NavigationItem> getItems() {
        return items;
    }
}
