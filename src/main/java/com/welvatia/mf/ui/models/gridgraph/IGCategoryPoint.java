/*
 * Pairs a float value with an optional label; the no-argument constructor gives 0 and no label.
 */
package com.welvatia.mf.ui.models.gridgraph;

class IGCategoryPoint {

    // Nullable
    private String label;
    private float value;

    IGCategoryPoint() {
        this(0f, null);
    }

    IGCategoryPoint(float value, String label) {
        this.label = label;
        this.value = value;
    }
}
