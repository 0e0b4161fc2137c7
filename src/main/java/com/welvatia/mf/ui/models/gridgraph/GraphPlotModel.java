/*
 * Describes one plotted series: its id, label, chart type, and the id or ids whose values it
 * draws. Gson reads "plotType" and maps each enum constant from a JSON string of the same name.
 */
package com.welvatia.mf.ui.models.gridgraph;

import com.google.gson.annotations.SerializedName;
import com.welvatia.mf.ui.models.ResourceModel;

import java.util.List;

/**
 * Model for [plot] in GridGrid object.
 */
public class GraphPlotModel extends ResourceModel{

    //<editor-fold desc="Members">

    private String label;
    @SerializedName("plotType")
    private GraphPlotType plotType;
    /**
     * Holds either a String or a List<String>, depending on which setter ran. Callers must check
     * or cast; GraphDataAdapter casts it to String.
     */
    private Object valueIds;
    private String id;

    //</editor-fold>

    //<editor-fold desc="Getters">

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GraphPlotType getPlotType() {
        return plotType;
    }

    public void setPlotType(GraphPlotType plotType) {
        this.plotType = plotType;
    }

    /**
     * Returned as Object because the stored kind varies between a single id and a list of ids.
     */
    public Object getValueIds() {
        return valueIds;
    }

    public void setValueIds(List<String> valueIds) {
        this.valueIds = valueIds;
    }

    public void setValueIds(String valueIds) {
        this.valueIds = valueIds;
    }

    //</editor-fold>

    //<editor-fold desc="Enums">

    public enum GraphPlotType {
        /**
         * Each serialized name equals its constant's name; GraphDataAdapter maps each constant to
         * a distinct series class.
         */
        @SerializedName("MFGraphPlotAreaType") MFGraphPlotAreaType,
        @SerializedName("MFGraphPlotBarType") MFGraphPlotBarType,
        @SerializedName("MFGraphPlotLineType") MFGraphPlotLineType,
        @SerializedName("MFGraphPlotSplineType") MFGraphPlotSplineType,
        @SerializedName("MFGraphPlotSplineAreaType") MFGraphPlotSplineAreaType,
        @SerializedName("MFGraphPlotStepAreaType") MFGraphPlotStepAreaType,
        @SerializedName("MFGraphPlotStepLineType") MFGraphPlotStepLineType,
    }

    //</editor-fold>
}
