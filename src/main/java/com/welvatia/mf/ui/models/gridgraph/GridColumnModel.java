/*
 * Describes one grid column: its id, label, value type, alignment, width, editability, output and
 * HTML formats, a template cell, and a link to its data model. Gson reads the JSON keys "width"
 * and "type" into colWidth and valueType. The decimal formatter is built lazily from outputFormat
 * and cached in the column.
 */
package com.welvatia.mf.ui.models.gridgraph;

import com.google.gson.annotations.SerializedName;
import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.serialization.JSONIgnore;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.enums.TextAlignment;

import java.text.DecimalFormat;

public class GridColumnModel extends ResourceModel {


    //<editor-fold desc="Members">

    private String id;
    private String label;
    private String outputFormat;
    private String htmlFormat;
    private Boolean editable;
    private TextAlignment textAlignment;

    @SerializedName("width")
    private GridColumnWidth colWidth;

    @SerializedName("type")
    private GridDataModel.DataType valueType;

    private GridValue templateCell;

    @JSONIgnore
    private GridDataModel dataModel;
    /**
     * Cache for getOutputFormatter; it is only valid for the current outputFormat.
     */
    private DecimalFormat outputFormatter;

    //</editor-fold>

    //<editor-fold desc="Getters">

    public GridDataModel.DataType getType() {
        return valueType;
    }

    public TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    /**
     * Returns null when no format is set. The formatter is built on the first call and kept until
     * setOutputFormat is called again. DecimalFormat throws IllegalArgumentException for
     * an invalid pattern and is not thread-safe.
     */
    public DecimalFormat getOutputFormatter() {
        if (outputFormat == null) {
            return null;
        }
        if (outputFormatter == null) {
            outputFormatter = new DecimalFormat(outputFormat);

        }
        return outputFormatter;
    }

    public GridColumnWidth getColWidth() {
        return colWidth;
    }

    public GridValue getTemplateCell() {
        return templateCell;
    }

    public GridDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(GridDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public String getHtmlFormat() {
        return htmlFormat;
    }

    /**
     * Returns a Boolean that can be null; unboxing it directly in a condition then throws
     * NullPointerException.
     */
    public Boolean isEditable() {
        return editable;
    }

    //</editor-fold>

    //<editor-fold desc="Setters">

    public void setValueType(GridDataModel.DataType valueType) {
        this.valueType = valueType;
    }

    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
        // Clearing the cache forces the next getOutputFormatter call to build a formatter from the
        // new pattern instead of reusing the old one.
        this.outputFormatter = null;
    }

    public void setHtmlFormat(String htmlFormat) {
        this.htmlFormat = htmlFormat;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public void setColWidth(GridColumnWidth colWidth) {
        this.colWidth = colWidth;
    }

    public void setTemplateCell(GridValue templateCell) {
        this.templateCell = templateCell;
    }

    //</editor-fold>

    //<editor-fold desc="Classes">

    public class GridColumnWidth {
        /**
         * A width of -1 means no fixed width has been set.
         */
        public int width = -1;
        /**
         * Read from a dimension resource when the object is created, so the application context
         * must already exist. The float pixel size is truncated to int.
         */
        public int minWidth = (int) MainApplication.getAppContext().getResources().getDimension(R.dimen.grid_cell_min_width);
        /**
         * Relative share of the spare width; each column defaults to 1.
         */
        public int weight = 1;
    }

    //</editor-fold>
}
