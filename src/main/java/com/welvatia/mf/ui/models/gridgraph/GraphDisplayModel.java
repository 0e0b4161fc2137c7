/*
 * Holds the graph-level display settings read by GraphDataAdapter: the domain, the left and right
 * ranges, the gap and overlap used for the category axis, and the display flags.
 */
package com.welvatia.mf.ui.models.gridgraph;

import com.welvatia.mf.ui.models.ResourceModel;

/**
 * This is the model for [Graph object] in GridGraph object.
 */
public class GraphDisplayModel extends ResourceModel {

    private float gap;
    private float overlap;

    private GraphDomainModel domain;
    private GraphRangeModel range;
    private boolean displayRangeLabels;
    private boolean displayDataValue;
    private GraphRangeModel rightRange;
    private boolean displayLegend;

    /**
     * Defaults used when values are not filled in: overlap -0.1, gap 0.25, range labels and data
     * values shown. displayLegend is left false.
     */
    public GraphDisplayModel() {
        overlap = -0.1f;
        gap = 0.25f;
        displayRangeLabels = true;


        displayDataValue = true;
    }


    public GraphDomainModel getDomain() {
        return domain;
    }


    public GraphRangeModel getRange() {
        return range;
    }


    public GraphRangeModel getRightRange() {
        return rightRange;
    }

    public boolean getDisplayRangeLabels() {
        return displayRangeLabels;
    }

    public boolean getDisplayDataValue() {
        return displayDataValue;
    }

    public boolean getDisplayLegend() {
        return displayLegend;
    }


    public float getGap() {
        return gap;
    }

    public float getOverlap() {
        return overlap;
    }
}
