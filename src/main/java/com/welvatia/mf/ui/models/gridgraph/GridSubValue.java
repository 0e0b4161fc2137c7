/*
 * Plain holder for a value string with its output format and data type.
 */
package com.welvatia.mf.ui.models.gridgraph;

public class GridSubValue {
    public String value;
    public String outputFormat;
    public GridDataModel.DataType type;
}
