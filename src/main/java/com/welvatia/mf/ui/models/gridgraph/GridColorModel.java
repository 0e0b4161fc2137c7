package com.welvatia.mf.ui.models.gridgraph;

import java.util.Map;

/**
 * Colors keyed by row or column id, as "#rrggbb" strings (see GridColorModelDeserializer).
 */
public class GridColorModel {

    private Map<String, String> colors;

    public Map<String, String> getColors() {
        return colors;
    }

    public void setColors(Map<String, String> colors) {
        this.colors = colors;
    }
}
