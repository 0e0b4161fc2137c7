/*
 * Holds a list screen's data: sections of items, the list style, default cell type and cell style,
 * an optional search model and a table of cell styles. ListModelAdapter reads these to build
 * headers and cells, and getCell gives bounds-checked access to one item by section and row.
 */
package com.welvatia.mf.ui.models.list;

import com.welvatia.mf.ui.models.ResourceFragmentModel;

import java.util.List;

public class ListModel extends ResourceFragmentModel {
    private boolean forceDisplayAsList = false;
    private Boolean collapsed;
    private ListCellStyles cellStyles;

    /**
     * Only this constructor creates the cell style table; the other constructor leaves it null,
     * and the adapter then falls back to a fresh table.
     */
    public ListModel() {
        cellStyles = new ListCellStyles();
    }

    public ListModel(List<ListSection> sections, String style, String cellType, String cellStyle) {
        this.sections = sections;
        this.style = style;
        this.cellType = cellType;
        this.collapsed = false;
        this.cellStyle = cellStyle;
    }

    private String style;
    private String cellType;
    private String cellStyle;
    private ListSearchModel search;
    private List<ListSection> sections;

    public String getStyle() {
        return style;
    }

    public String getCellType() {
        return this.cellType;
    }

    public boolean getForceDisplayAsList() { return this.forceDisplayAsList; }

    /**
     * True for any style other than 'collapsable' (case-insensitive), including null; the
     * adapter's group click listener returns this value, so group taps are consumed except under
     * the collapsable style.
     */
    public boolean isCollapsable() {
        return style == null || !style.equalsIgnoreCase("collapsable");
    }

    public Boolean getCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed){
        this.collapsed = collapsed;
    }

    public ListSearchModel getSearchModel() {
        return search;
    }

    public List<ListSection> getSections() {
        return sections;
    }

    public ListCellStyles getCellStyles() {
        return this.cellStyles;
    }

    public String getCellStyle() {
        return this.cellStyle;
    }

    /**
     * Returns null instead of throwing when either index is out of range or the section has no
     * items; with two sections, groupPosition 2 yields null.
     */
    public ListItem getCell(int groupPosition, int childPosition) {
        ListItem listItem = null;

        if (groupPosition >= 0 && groupPosition < sections.size()) {
            List<ListItem> items = sections.get(groupPosition).getItems();
            if (items != null && childPosition >= 0 && childPosition < items.size()) {
                listItem = items.get(childPosition);
            }
        }

        return listItem;
    }
}
