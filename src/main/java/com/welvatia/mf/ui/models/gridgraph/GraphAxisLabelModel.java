package com.welvatia.mf.ui.models.gridgraph;

import com.welvatia.mf.ui.models.ResourceModel;

/**
 * Model for data labels on axis in Grid Graph object
 */
class GraphAxisLabelModel extends ResourceModel{

    /**
     * Identifier and display text of one custom domain axis entry; neither field has a setter.
     */
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
