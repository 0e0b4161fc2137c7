/*
 * Configures one value axis: the plots drawn on it, the interval count, optional start and end
 * bounds, and a label. RANGE and RIGHTRANGE tell GraphDataAdapter which of the two axes a call
 * concerns.
 */
package com.welvatia.mf.ui.models.gridgraph;

import com.welvatia.mf.ui.models.ResourceModel;

import java.util.List;

/**
 * Model for Range object in GridGrid object
 */
public class GraphRangeModel extends ResourceModel {

    public static final int RANGE = 1;
    public static final int RIGHTRANGE = 2;

    private List<GraphPlotModel> plots;
    private int numOfIntervals;
    private float startPoint;
    private float endPoint;
    private String label;

    public GraphRangeModel () {
        numOfIntervals = 5;
        // Float.MIN_VALUE marks an unset start or end point
        startPoint = Float.MIN_VALUE;
        endPoint = Float.MIN_VALUE;
    }
    public String getLabel() {
        return label;
    }

    public List<GraphPlotModel> getPlots() {
        return plots;
    }

    public int getNumOfIntervals() {
        return numOfIntervals;
    }

    /**
     * Boxed as Float; callers compare it with Float.MIN_VALUE to detect an unset bound.
     */
    public Float getStartPoint() {
        return startPoint;
    }

    public Float getEndPoint() {
        return endPoint;
    }
}
