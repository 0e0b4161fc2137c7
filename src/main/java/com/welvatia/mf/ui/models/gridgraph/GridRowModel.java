/*
 * One grid row: id, label, value type, HTML format, an optional template cell that fills unset
 * cell fields, an optional dialog, and the row's cells keyed by column id. GridDataModel links
 * each row back to itself and creates missing cells in the cells map. A static factory builds
 * comparators that sort rows by one column's value, numerically or as text.
 */
package com.welvatia.mf.ui.models.gridgraph;

import com.google.gson.annotations.SerializedName;
import com.welvatia.mf.serialization.JSONIgnore;
import com.welvatia.mf.ui.models.DialogModel;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel.DataType;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class GridRowModel extends ResourceModel {

    /**
     * Read from the JSON key type; defaults to TEXT.
     */
    @SerializedName("type")
    private DataType valueType = DataType.TEXT;

    private String id;
    private String label;

    private String htmlFormat;
    private GridValue templateCell;

    private DialogModel dialog;
    private Map<String,GridValue> cells;

    @JSONIgnore
    private GridDataModel dataModel;

    public DataType getValueType() {
        return valueType;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getHtmlFormat() {
        return htmlFormat;
    }

    public GridValue getTemplateCell() {
        return templateCell;
    }

    public DialogModel getDialog() {
        return dialog;
    }

    public Map<String, GridValue> getCells() {
        return cells;
    }

    /**
     * Returns a new map from each column id in cells to that cell's raw value. cells and each cell
     * in it must be non-null.
     */
    public Map<String, String> getCellValueMap() {

        HashMap<String, String> map = new HashMap<>();

        for (String key : cells.keySet()) {
            map.put(key,getValueForColumn(key));
        }
        return map;
    }

    public void setValueType(DataType valueType) {
        this.valueType = valueType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHtmlFormat(String htmlFormat) {
        this.htmlFormat = htmlFormat;
    }

    /**
     * This method returns the value of the cell identified by the column ID.
     *
     * @param columnID the column identifier of the desired cell
     * @return the value of the cell
     */
    String getValueForColumn(String columnID) {

        // Throws if no cell exists for the column id.
        return cells.get(columnID).getValue();
    }

    public void setTemplateCell(GridValue templateCell) {
        this.templateCell = templateCell;
    }

    public void setDialog(DialogModel dialog) {
        this.dialog = dialog;
    }

    public void setCells(Map<String, GridValue> cells) {
        this.cells = cells;
    }

    public GridDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(GridDataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * sortUsingValue is the column id to sort by, and every row compared must have a cell for it.
     */
    public static Comparator<GridRowModel> gridRowComparator(final String sortUsingValue, final boolean isAscending, final DataType dataType) {
        Comparator<GridRowModel> comparator = new Comparator<GridRowModel>() {
            @Override
            public int compare(final GridRowModel row1, final GridRowModel row2) {
                // A missing value sorts as an empty string.
                String value1 = "";
                String  value2 = "";

                if (row1.getCells().get(sortUsingValue).getValue() != null) {
                    value1 = row1.getCells().get(sortUsingValue).getValue();
                }

                if (row2.getCells().get(sortUsingValue).getValue() != null) {
                    value2 = row2.getCells().get(sortUsingValue).getValue();
                }

                Float float1 = -1f;
                Float float2 = -1f;
                try {
                    // Numeric types compare as floats, e.g. 9 before 10 ascending, whereas text
                    // order puts 10 first because 1 precedes 9. If either value fails to parse, an
                    // empty one included, the comparison falls back to text.
                    if (dataType ==DataType.DECIMAL ||
                            dataType ==DataType.CURRENCY ||
                            dataType ==DataType.INTEGER ) {
                        float1 = Float.parseFloat(value1);
                        float2 = Float.parseFloat(value2);
                        if (isAscending) {
                            return float1.compareTo(float2);
                        } else {
                            return float2.compareTo(float1);
                        }
                    }
                } catch (NumberFormatException nfe) {
                    // if a number field isn't parseable as a number, then we would need to do text comparisons
                }

                // Descending order swaps the operands rather than negating the result.
                if (isAscending) {
                    return value1.compareTo(value2);
                } else {
                    return value2.compareTo(value1);
                }
            }
        };
        return comparator;
    }
}
