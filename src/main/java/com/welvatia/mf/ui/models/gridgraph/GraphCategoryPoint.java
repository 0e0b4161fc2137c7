/*
 * Category point that adds a public index to its parent's value and label.
 */
package com.welvatia.mf.ui.models.gridgraph;

class GraphCategoryPoint extends IGCategoryPoint {

    public int index;

    public GraphCategoryPoint() {
        super();
    }

    public GraphCategoryPoint(float value, String label) {
        super(value, label);
    }
}
