package com.welvatia.mf.ui.models.gridgraph;

import com.welvatia.mf.ui.models.ResourceModel;

import java.util.List;

/**
 * Model for [Domain] in GridGrid object.
 */
public class GraphDomainModel extends ResourceModel{

    //<editor-fold desc="Members">

    private String label;
    /**
     * Must be non-null, because GraphDataAdapter calls equals on it. "cols" selects the column
     * path and anything else the row path.
     */
    private String plot;
    private List<GraphAxisLabelModel> customAxis;

    //</editor-fold>

    //<editor-fold desc="Getters">

    public String getLabel() {
        return label;
    }

    public String getPlot() {
        return plot;
    }

    public List<GraphAxisLabelModel> getCustomAxis() {
        return customAxis;
    }

    //</editor-fold>
}
