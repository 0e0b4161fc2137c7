/*
 * Holds a grid's data: column models, rows kept either in a flat list or in sections, and a map in
 * each row of cell values keyed by column id. After loading, postProcess visits every row and
 * column through valueForCellPath. That call creates any missing cell and, once per cell, fills
 * its unset fields from the row and/or column template cells in the order set by the inheritance
 * priority. Formula columns and columns with multi-valued cells are re-evaluated when an Evaluate
 * notification arrives. evaluateHtmlFormat nests the cell, row and column HTML formats around a
 * cell's display text. When sections is non-null, index lookups use it instead of the flat rows
 * list.
 */
package com.welvatia.mf.ui.models.gridgraph;

import android.text.SpannableStringBuilder;

import com.google.gson.annotations.SerializedName;
import com.welvatia.mf.serialization.JSONIgnore;
import com.welvatia.mf.ui.adapters.layout.TextViewPropertySetter;
import com.welvatia.mf.ui.models.INotificationObserver;
import com.welvatia.mf.ui.models.ResourceModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GridDataModel extends ResourceModel implements INotificationObserver{

    private final static String TAG = GridDataModel.class.getName();

    /**
     * This enumeration governs the contents of the return property for grids
     */
    public enum DataReturnType {
        /**
         * The serialized names are the JSON strings accepted for valueReturnMode, which defaults
         * to CELLS.
         */
        @SerializedName("all") ALL,
        @SerializedName("modifiedRows") ROWS,
        @SerializedName("modifiedCells") CELLS,
        @SerializedName("editableCells") EDITABLE_CELLS
    }

    /**
     * This enumeration respresents the possible datatypes of grids
     */
    public enum DataType {
        @SerializedName("integer") INTEGER,
        @SerializedName("decimal") DECIMAL,
        @SerializedName("text") TEXT,
        @SerializedName("currency") CURRENCY,
        @SerializedName("image") IMAGE,
        @SerializedName("selection") SELECTIONLIST,
        @SerializedName("formula") FORMULA,
        @SerializedName("date") DATE
    }

    /**
     * This enumeration determines the order of inheritance of cell properties.
     */
    public enum ValueInheritancePriority {
        /**
         * Used by valueForCellPath. The two Only modes merge a single template. The First modes
         * merge both, and the template named first wins on any field that both templates set.
         */
        @SerializedName("columnOnly") COLONLY,
        @SerializedName("rowOnly") ROWONLY,
        @SerializedName("columnFirst") COLUMNFIRST,
        @SerializedName("rowFirst") ROWFIRST
    }

    public static final Object CLEAR_FOCUS = null;

    /**
     * Defaults to column-only inheritance.
     */
    private ValueInheritancePriority priority = ValueInheritancePriority.COLONLY;

    @SerializedName("valueReturnMode")
    private DataReturnType returnMode = DataReturnType.CELLS;

    /**
     * Back-reference to the owning GridGraphModel, assigned by that model's postProcess before
     * this model's postProcess runs.
     */
    @JSONIgnore
    private GridGraphModel gridGraphModel;

    private GridGroupByModel groupedBy;

    private List<GridColumnModel> cols;

    private List<GridRowModel> rows;

    /**
     * When non-null, index lookups go through the sections and bypass the flat rows list.
     */
    private List<GridSectionModel> sections;

    public GridGroupByModel getGroupedBy() {
        return groupedBy;
    }

    public List<GridColumnModel> getCols() {
        return cols;
    }

    public List<GridRowModel> getRows() {
        return rows;
    }

    public List<GridSectionModel> getSections() {
        return sections;
    }

    /**
     * Plain list access, so an index out of range throws IndexOutOfBoundsException.
     */
    public GridColumnModel getColumn(int i) {
        return cols.get(i);
    }

    /**
     * Linear search by id that returns the first match, or null when nothing matches; it gives the
     * same result as columnForId.
     */
    public GridColumnModel getColumn(String ID) {
        for (GridColumnModel col : cols) {
            if (col.getId().equals(ID)) {
                return col;
            }
        }
        return null;
    }

    public int getColumnCount() {
        return cols.size();
    }

    /**
     * Flat-list lookup used when there are no sections. It returns null only when rows is null and
     * throws on an out-of-range index.
     */
    private GridRowModel getRow(int index) {
        if (rows != null) {
            return rows.get(index);
        }
        return null;
    }

    /**
     * With sections, the row index counts within the chosen section. Without them, sectionIndex is
     * ignored, e.g. (3, 2) with no sections returns rows.get(2).
     */
    public GridRowModel getRow(int sectionIndex, int rowIndex) {
        if (sections != null) {
            return sections.get(sectionIndex).getRow(rowIndex);
        }
        return getRow(rowIndex);
    }

    /**
     * Searches only the flat rows list; returns null when rows is null or no id matches.
     */
    public GridRowModel getRow(String ID) {
        if (rows != null) {
            for (GridRowModel row : rows) {
                if (row.getId().equals(ID)) {
                    return row;
                }
            }
        }
        return null;
    }

    public GridSectionModel getSection(int i) {
        if (sections != null) {
            return sections.get(i);
        }
        return null;
    }

    /**
     * Creates the section list on first use, which also switches index lookups from the flat rows
     * to sections.
     */
    public void addSection(GridSectionModel section) {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        sections.add(section);
    }

    public DataReturnType getDataReturnType() {
        return returnMode;
    }

    public ValueInheritancePriority getValuePriority() {
        return priority;
    }

    /**
     * Same search as getRow(String), but it iterates rows directly, so rows must be non-null.
     */
    public GridRowModel rowForId(String ID) {

        for (GridRowModel row : rows) {
            if (row.getId().equals(ID)) {
                return row;
            }
        }
        return null;
    }

    public GridColumnModel columnForId(String ID) {
        for (GridColumnModel col : cols) {
            if (col.getId().equals(ID)) {
                return col;
            }
        }
        return null;
    }

    public void setRows(List<GridRowModel> rows) {
        this.rows = rows;
    }

    /**
     *
     * Use this method to access the values in the cells, based on the row/col paths. The first access
     * merges the cell with the row and/or column template cells according to the value priority.
     *
     * @param sectionIndex - the section containing the row
     * @param rowIndex - the row to retrieve the cell from
     * @param colIndex - the column to retrieve the cell from
     * @return the model corresponding to the cell
     */
    public GridValue valueForCellPath(int sectionIndex, int rowIndex, int colIndex) {

        // Null when the path cannot be resolved, in which case no merging happens.
        GridValue cell = cellModelByIndex(sectionIndex, rowIndex, colIndex);

        // merge with the template cells only once
        if (cell != null && cell.isHasMergedWithTemplate() == false) {

            // Both templates are fetched up front; the switch uses one or both, and mergeCells
            // ignores a null template.
            GridColumnModel col = cols.get(colIndex);
            GridRowModel row = getRow(sectionIndex, rowIndex);

            switch (priority) {

                case COLONLY:
                    mergeCells(cell, col.getTemplateCell());
                    break;

                case ROWONLY:
                    mergeCells(cell, row.getTemplateCell());
                    break;

                // mergeCells only fills fields that are still null, so the column's value survives
                // here. E.g. column editable=true and row editable=false give true.
                case COLUMNFIRST:
                    mergeCells(cell, col.getTemplateCell());
                    mergeCells(cell, row.getTemplateCell());
                    break;

                case ROWFIRST:
                    mergeCells(cell, row.getTemplateCell());
                    mergeCells(cell, col.getTemplateCell());
                    break;

            }
            // Set after merging so later calls return the cell as it is.
            cell.setHasMergedWithTemplate(true);
        }

        return cell;
    }

    /**
     *
     * This method returns the cell model at the given path, creating and storing an empty valid cell
     * if the row has none for the column.
     *
     * @param sectionIndex section index of the row model
     * @param rowIndex  row index of the row model
     * @param colIndex column index of the column model
     * @return the cell model at the path, or null if the path cannot be resolved
     */
    private GridValue cellModelByIndex(int sectionIndex, int rowIndex, int colIndex) {

        GridRowModel row;
        GridColumnModel col;
        GridValue value;

        try {

            row = getRow(sectionIndex, rowIndex);
            col = getColumn(colIndex);

            // The row's cells map is keyed by column id.
            value = row.getCells().get(col.getId());

            // A missing entry is created valid, linked to its row and column, and stored, so later
            // calls reuse the same instance.
            if (value == null) {
                value = new GridValue();
                value.setColumnModel(col);
                value.setRowModel(row);
                value.setValid(true);
                row.getCells().put(col.getId(), value);
            }
        } catch (Exception e) {
            // Any exception from the lookup, such as an out-of-range index or a row with no cells
            // map, becomes a null result.
            return null;
        }

        return value;
    }

    /**
     *
     * Takes a row or column template cell and merges values that are null (not set) in the target
     * cell with values from the corresponding field in the previous template cell.
     *
     * @param cell the cell whose values we wish to set
     * @param tCell the cell providing us with the values
     */
    private void mergeCells(GridValue cell, GridValue tCell) {

        // A null template leaves the cell's fields untouched.
        if (tCell != null) {

            if (cell.isEditable() == null) {
                cell.setEditable(tCell.isEditable());
            }

            if (cell.getLocked() == null) {
                cell.setLocked(tCell.getLocked());
            }

            if (cell.getDialog() == null) {
                cell.setDialog(tCell.getDialog());
            }

            if (cell.getHint() == null) {
                cell.setHint(tCell.getHint());
            }

            if (cell.getHtmlFormat() == null) {
                cell.setHtmlFormat(tCell.getHtmlFormat());
            }

            if (cell.getTextColor() == null) {
                cell.setTextColor(tCell.getTextColor());
            }

            if (cell.getSelectionList() == null) {
                cell.setSelectionList(tCell.getSelectionList());
            }

            // Only a missing value is taken from the template, and the cell's dirty state is reset
            // right after.
            if (cell.getValue() == null) {
                cell.setValue(tCell.getValue());
                cell.resetDirtyState();
            }
        }

        // Runs even when tCell is null, so every merge records the current value as the original.
        // With two templates, the second call records the final value.
        cell.setOriginalValue(cell.getValue());
    }

    /**
     * Clears the dirty state of every cell in the flat rows list; rows must be non-null.
     */
    public void resetDirtyState() {
        for (GridRowModel row:rows) {
            for (Map.Entry<String,GridValue> value : row.getCells().entrySet()) {
                value.getValue().resetDirtyState();
            }
        }
    }

    /**
     * Public entry for re-evaluation; notificationPosted also calls it for EVALUATE.
     */
    public void evaluateFormulaCells() {
        subsitute();
    }



    /**
     * Uses the first row (of the first section when sections exist) as a reference to decide which
     * columns to evaluate, then evaluates that column's cell in every row.
     */
    private void subsitute() {
        // evaluates the cells of formula columns and of columns holding multiple values
        GridRowModel referenceRow;

        // nothing to do without any rows
        if (this.rows == null && this.sections == null)
            return;

        // These guards stop when there is no reference row: an empty flat list, an empty section
        // list, or an empty first section.
        if (this.sections == null && this.rows != null && this.rows.size() == 0)
            return;

        if (this.sections != null && this.sections.size() == 0)
            return;

        if (this.sections != null && (this.sections.get(0).getRows() == null || this.sections.get(0).getRows().size() == 0))
            return;

        int columnCount = this.getColumnCount();

        for (int colIndex = 0; colIndex < this.getColumnCount(); colIndex++) {
            GridColumnModel col = this.cols.get(colIndex);

            if (this.sections == null) {
                referenceRow = this.rows.get(0);
            } else {
                referenceRow = this.sections.get(0).getRows().get(0);
            }

            GridValue referenceCell = referenceRow.getCells().get(col.getId());

            col.getOutputFormatter();

            // A non-formula column is skipped unless its reference cell holds multiple values.
            // E.g. a text column whose first-row cell has getValues() null is evaluated in no row.
            if (col.getType() != DataType.FORMULA) {
                if (!(referenceCell.getValues() != null)) {
                    continue;
                }
            }

            // Every row of every section is visited, not only those in the first section.
            if (this.sections == null) {
                for (GridRowModel row : this.rows) {
                    row.getCellValueMap();
                    GridValue cell = row.getCells().get(col.getId());
                    evaluateCell(cell);
                }
            } else {
                for (GridSectionModel section : this.sections) {
                    for (GridRowModel row : section.getRows()) {
                        row.getCellValueMap();
                        GridValue cell = row.getCells().get(col.getId());
                        evaluateCell(cell);
                    }
                }
            }
        }

        return;
    }

    /**
     * Picks the multi-value display getter when the cell has values and the single-value one
     * otherwise, then asks any attached view cell to reformat.
     */
    private void evaluateCell(GridValue cell) {
        if (cell.getValues() != null) {
            cell.getDisplayValues();
        } else {
            cell.getDisplayValue();
        }
        if (cell.getGridViewCell() != null) {
            cell.getGridViewCell().formatCell();
        }
    }


    /**
     * Only the EVALUATE notification is handled; any other name is ignored.
     */
    @Override
    public void notificationPosted(String notification, Object sender, Object data) {
        if (notification.equals(EVALUATE)) {
            evaluateFormulaCells();
        }
    }

    /**
     * Sets this model on every row and column and passes every cell through valueForCellPath, so
     * each row gets a cell for each column with templates merged. sectionIndex counts sections,
     * and rowIndex restarts in each one.
     */
    @Override
    public void postProcess() {
        super.postProcess();
        int sectionIndex = 0;
        int rowIndex = 0;
        int columnIndex = 0;
        if (getSections() != null) {
            for (GridSectionModel sectionModel : getSections()) {
                rowIndex = 0;
                for (GridRowModel model : sectionModel.getRows()) {
                    model.setDataModel(this);
                    columnIndex = 0;
                    for (GridColumnModel columnModel : getCols()) {
                        columnModel.setDataModel(this);
                        GridValue gridValue = valueForCellPath(sectionIndex, rowIndex, columnIndex);
                        // Re-links the cell to its row and column, which also covers cells that
                        // came from the data rather than from cellModelByIndex.
                        gridValue.setColumnModel(columnModel);
                        gridValue.setRowModel(model);
                        columnIndex++;
                    }
                    rowIndex++;
                }
                sectionIndex++;
            }
        } else {
            // In the flat branch sectionIndex stays 0, which getRow ignores when there are no
            // sections.
            for (GridRowModel model : getRows()) {
                model.setDataModel(this);
                columnIndex = 0;
                for (GridColumnModel columnModel : getCols()) {
                    columnModel.setDataModel(this);
                    GridValue gridValue = valueForCellPath(sectionIndex, rowIndex, columnIndex);
                    gridValue.setColumnModel(columnModel);
                    gridValue.setRowModel(model);
                    columnIndex++;
                }
                rowIndex++;
            }
        }
    }

    /**
     * Builds the cell's formatted text once and caches it as the processed value string; a
     * non-null cached value ends the call at once.
     */
    public static void evaluateHtmlFormat(GridRowModel row, GridColumnModel col, GridValue gridValue) {
        if (gridValue.getProcessedValueString() != null) {
            return; // we already did it
        }
        String format = gridValue.getHtmlFormat();
        if (format == null) {
            format = "%s";
        }


        // Nothing is produced unless both a row and a column are given.
        if (row != null && col != null) {
            // Each outer format wraps the inner one at its %s. E.g. cell <b>%s</b>, row <i>%s</i>
            // and column <u>%s</u> give <u><i><b>%s</b></i></u>. String.replace substitutes every
            // %s in the outer format.
            if (row.getHtmlFormat() != null) {
                format = row.getHtmlFormat().replace("%s", format);
            }
            if (col.getHtmlFormat() != null) {
                format = col.getHtmlFormat().replace("%s", format);
            }

            // An empty row or column format empties the result, and the method returns without
            // caching anything.
            if (format == null || format.length()==0) {
                return;
            }

            SpannableStringBuilder spanned = TextViewPropertySetter.HtmlToSpannedText(format);
            String singleValue = gridValue.getDisplayValue();
            String[] multiValues = gridValue.getDisplayValues();
            // A single display value takes precedence over multiple values and replaces only the
            // first %s in the converted text.
            if (spanned != null && singleValue != null) {

                String pattern = "%s";
                String text = spanned.toString();
                int patternIndex = text.indexOf(pattern);
                if (patternIndex >= 0) {
                    spanned.replace(patternIndex, patternIndex+pattern.length(), singleValue);
                }
            } else if (spanned != null && multiValues != null) {
                // Multiple values use indexed placeholders %s0, %s1 and so on. Each is searched in
                // freshly read text, because earlier replacements shift positions.
                for (int i = 0; i < multiValues.length; i++) {
                    String pattern = "%s" + i;
                    String text = spanned.toString();
                    int patternIndex = text.indexOf(pattern);
                    // A match followed by another digit belongs to a longer index and is skipped.
                    // For value 1 in "%s10 %s1", the hit at 0 is followed by 0, so the search
                    // moves on to the one at 5.
                    while (patternIndex >= 0 && patternIndex + pattern.length() < text.length()
                            && Character.isDigit(text.charAt(patternIndex + pattern.length()))) {
                        patternIndex = text.indexOf(pattern, patternIndex + 1);
                    }
                    if (patternIndex >= 0) {
                        spanned.replace(patternIndex, patternIndex + pattern.length(), multiValues[i]);
                    }
                }
            }
            // Cached even when neither branch replaced anything; a null span leaves the cache
            // null, so a later call tries again.
            gridValue.setProcessedValueString(spanned);
        }
    }

    /**
     * Notification names: EVALUATE triggers formula evaluation here, and GridSelectionListModel
     * posts REFRESH_GRID once dynamic choices load.
     */
    public static final String EVALUATE = "Evaluate";
    public static final String REFRESH_GRID = "Refresh Grid";


    public void setGridGraphModel(GridGraphModel gridGraphModel) {
        this.gridGraphModel = gridGraphModel;
    }

    public GridGraphModel getGridGraphModel() {
        return gridGraphModel;
    }

}
