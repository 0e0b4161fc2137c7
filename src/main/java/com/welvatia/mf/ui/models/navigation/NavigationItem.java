/*
 * Holds a navigation entry's badge and title and picks an icon URL from the item's links by rel
 * name. The device's own density string is tried first. After that, each entry of the shared
 * density list is tried from last to first, then the ios-icon rel. A null or empty URL counts as
 * missing, and null is returned when nothing matches.
 */
package com.welvatia.mf.ui.models.navigation;

import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.util.ScreenDensityUtils;

public class NavigationItem extends ResourceModel {
    private String badge;
    private String title;
    private String icon;

    public String getBadge() {
        return badge;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        String myDensity = ScreenDensityUtils.getDensityString();
        String iconUrl = getUrlStringForRel(myDensity);

        // Example: with three densities where only the first has a URL, the loop tries indices 2,
        // 1 and 0 and stops at 0. If the loop ends without a match, iconUrl still holds the
        // index-0 lookup, so it is checked again before the final fallback.
        if (!canFetchIconUrl(iconUrl)) {
            // Find best matching icon URL;
            for (int i = (ScreenDensityUtils.densityList.size() - 1); i >= 0; i--) {
                String res = ScreenDensityUtils.densityList.get(i);
                iconUrl = getUrlStringForRel(res);

                if (canFetchIconUrl(iconUrl)) {
                    break;
                }
            }

            // Fall back to the "ios-icon" rel if no density-specific icon exists
            if (!canFetchIconUrl(iconUrl)) {
                iconUrl = getUrlStringForRel("ios-icon");
                iconUrl = !canFetchIconUrl(iconUrl) ? null : iconUrl;
            }
        }

        return iconUrl;
    }

    private boolean canFetchIconUrl(String iconUrl) {
        return iconUrl != null && iconUrl.length() != 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
