package com.welvatia.mf.javascript;

import com.welvatia.mf.ui.views.grid.GridViewCell;

import org.mozilla.javascript.ScriptableObject;

public class GridViewCellJS extends ScriptableObject {
    // Grid view cell exposed to JavaScript through this object
    private GridViewCell gridViewCell;

    /**
     * Declare functions that will be exported to our JavaScript system here.
     */
    public GridViewCellJS() {
        // Each name must match a public method of this class, since defineFunctionProperties looks
        // them up by name; DONTENUM hides them from for-in loops in scripts.
        String[] availableFunctions = { "getValue", "getCellValue", "setValue", "getColumnIndex", "getSectionIndex", "getRowIndex", "getGrid", "getColumnCount" };
        defineFunctionProperties(availableFunctions, getClass(), ScriptableObject.DONTENUM);
    }

    @Override
    public String getClassName() { return "GridViewCellJS"; };

    /**
     * Scripts get this fixed string whenever the object is turned into a primitive, whatever type
     * hint is asked for.
     */
    public Object getDefaultValue(Class<?> aClass) {
        return "GridViewCellJS[object]";
    }

    /**
     * This must be set before a script calls any accessor below, or those calls throw
     * NullPointerException.
     */
    public void setGridViewCell(GridViewCell gridViewCell) {
        this.gridViewCell = gridViewCell;
    }

    /**
     * Returns the text the cell shows, which can differ from the model value that getValue
     * returns.
     */
    public String getCellValue() {
        return this.gridViewCell.getTextView().getText().toString();
    }

    // gets current cell model value
    public String getValue() {
        return this.gridViewCell.getCellModel().getValue();
    }

    // sets the cell model value and refreshes the display (so the displayed value is synchronised to the model)
    public void setValue(String value) {
        this.gridViewCell.getCellModel().setValue(value);
        this.gridViewCell.formatCell();
    }

    public int getColumnIndex() {
        return 1;
    }

    public int getSectionIndex() {
        return 2;
    }

    public int getRowIndex() {
        return 3;
    }

    public Object getGrid() {
        return null;
    }

    public int getColumnCount() {
        return this.gridViewCell.getCellModel().getColumnModel().getDataModel().getColumnCount();
    }


}
