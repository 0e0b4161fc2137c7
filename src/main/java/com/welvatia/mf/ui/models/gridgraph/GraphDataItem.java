package com.welvatia.mf.ui.models.gridgraph;

/**
 * One point of a chart series: the chart reads the member paths "Value" (getValue) and "label".
 */
public class GraphDataItem {

    public String label;

    private final float value;

    /**
     * A missing cell, or one whose value is not a number, gives NaN. A formula cell gives the
     * value the grid computes for it (its display value), not its formula; a cell without its
     * column model (a model handed in, not post-processed) gives its value.
     */
    public GraphDataItem(GridValue cell) {
        float parsed = Float.NaN;
        if (cell != null && cell.getValue() != null) {
            try {
                parsed = Float.parseFloat((cell.getColumnModel() != null && cell.getColumnModel().getType() == GridDataModel.DataType.FORMULA ? cell.getDisplayValue() : cell.getValue()).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        value = parsed;
    }

    public float getValue() {
        return value;
    }
}
