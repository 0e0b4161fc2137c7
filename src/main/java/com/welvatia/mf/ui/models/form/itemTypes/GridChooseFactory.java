/*
 * Fills a grid choose table from a grid data model in three ordered steps. First, each row's cells
 * are rewritten in place to the column keys. Second, a header row with one label per column is
 * added. Third, one table row per data row is added, ending in a choose control: a checkbox for
 * choose-many, a radio control for choose-one. For choose-many grids with rows, a master checkbox
 * sits in the header, is stored on the table, observes NotificationCenter, and receives the list
 * of row checkboxes once all rows exist.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.NotificationCenter;
import com.welvatia.mf.ui.models.gridgraph.GridColumnModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.ui.models.gridgraph.GridRowModel;
import com.welvatia.mf.ui.models.gridgraph.GridValue;
import com.welvatia.mf.ui.views.GridChooseTableLayout;
import com.welvatia.mf.util.BrandingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GridChooseFactory {
                                                          
    protected static final String TAG = GridChooseFactory.class.getName();
    
    public static GridChooseTableLayout createView(LayoutInflater inflater,
    		GridDataModel model, GridChooseTableLayout table, BaseGridChooseFormItem formItem){
        
        // validate must run first: it aligns every row's cells with the columns before headers and
        // rows are drawn from them.
        validate(model);
        addColumnHeaders(inflater, model, table, formItem);
        addRows(inflater, model, table, formItem);
    
        return table;
        
    }

    /**
     * The hierarchy listener is set before the returned wrapper is added to the header row, so
     * adding the wrapper itself fires onChildViewAdded and registers the master checkbox for
     * CHILD_CHECKBOX_CHANGED; removing any header child unregisters it.
     */
    public static View getMasterCheckbox(final TableRow colHeaders, GridChooseTableLayout table) {
    	
    	LayoutInflater inflater = (LayoutInflater)colHeaders.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View checkboxWrapper = inflater.inflate(R.layout.grid_choose_check_box, null);
        final MasterCheckbox cb = new MasterCheckbox(checkboxWrapper);
        table.setMasterCheckBox(cb);
        colHeaders.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            
            @Override
            public void onChildViewRemoved(View parent, View child) {
                NotificationCenter.removeObserver(cb);
            }
            @Override
            public void onChildViewAdded(View parent, View child) {
                NotificationCenter.addObserver(cb, MasterCheckbox.CHILD_CHECKBOX_CHANGED);
            }
        });
        return checkboxWrapper; 
    }
    
    private static void addColumnHeaders(LayoutInflater inflater, GridDataModel model, 
    		GridChooseTableLayout table, BaseGridChooseFormItem formItem){
        
        TableRow tr = (TableRow) inflater.inflate(R.layout.grid_choose_column_header_table_row, null);
        table.setColHeaders(tr);
        
        List<GridColumnModel> cols = model.getCols();
        int index = 0;
        for(GridColumnModel colModel : cols) {
            
            TextView tv = (TextView) inflater.inflate(R.layout.grid_choose_header_text_view, null);
            tv.setTextColor(BrandingManager.getDefaultColorInt());
            // Only the first header column gets the extra padding from the dimension resources.
            if(index == 0) {
                int leftPadding = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.form_grid_header_left_padding);
                int rightPadding = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.form_grid_header_right_padding);
                int verticalPadding = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.form_grid_header_vertical_padding);
                tv.setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding);
            }
            String label = colModel.getLabel();
            tv.setText(label);
            // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the size
            // to pixels.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, inflater.getContext().getResources().getDimensionPixelSize(R.dimen.header_font_height));
            tr.addView(tv);
            
            index++;
            
        }
        
        // The master checkbox is added only for choose-many grids that have at least one row;
        // addRows depends on this when it fetches it.
        if (model.getRows().size() > 0 && formItem.isChooseMany()) {
            tr.addView(getMasterCheckbox(tr, table));
        }
        
        table.addView(tr);
        
    }
    
    private static void addRows(LayoutInflater inflater, GridDataModel model, GridChooseTableLayout table, 
    		BaseGridChooseFormItem formItem){
        
        List<GridRowModel> rows = model.getRows();
        // With no rows, a single text cell replaces the grid body, showing the item's label when
        // it has one and the no-options string otherwise.
        if(rows.size() == 0) {
            TextView tv = (TextView) inflater.inflate(R.layout.grid_choose_cell_text_view_empty, null);
            String label = inflater.getContext().getResources().getString(R.string.mf_form_no_options_available);
            if(formItem != null && formItem.getLabel() != null) {
                label = formItem.getLabel();
            }
            tv.setText(label);
            table.addView(tv);
        } else {
            List<CheckBox> checkboxes = new ArrayList<CheckBox>();
            for(GridRowModel rowModel : rows) {
                String rowId = rowModel.getId();
                TableRow tr = (TableRow) inflater.inflate(R.layout.grid_choose_table_row, null);
                int index = 0;
                Map<String, GridValue> cells = rowModel.getCells();
                // Cells are drawn in the remapped map's order; the first gets its own layout, and
                // a null cell, such as a column the row had no value for, leaves an empty text
                // view.
                for(String key : cells.keySet()) {
                    TextView tv;
                    GridValue cell = cells.get(key);
                    if(index == 0) {
                        tv = (TextView) inflater.inflate(R.layout.grid_choose_cell_text_view_first, null);
                    } else {
                        tv = (TextView) inflater.inflate(R.layout.grid_choose_cell_text_view, null);
                    }
                    if(cell != null) {
                        String label = cell.getValue();
                        tv.setText(label);
                    }
                    tr.addView(tv);
                    index++;
                }
                
                RelativeLayout chooseLayout;
                CheckBox cb;
                
                // Choose-many uses the form_checkbox_value control and collects it for the master
                // checkbox; choose-one looks up form_radioBtn_value instead.
                if(formItem.isChooseMany()) {
                    chooseLayout = table.createChooseControl(rowId, (GridChooseManyFormItem)formItem);
                    checkboxes.add((CheckBox)chooseLayout.findViewById(R.id.form_checkbox_value));
                    cb = (CheckBox) chooseLayout.findViewById(R.id.form_checkbox_value);
                } else {
                    chooseLayout = table.createChooseControl(rowId, (GridChooseOneFormItem)formItem);
                    cb = (CheckBox) chooseLayout.findViewById(R.id.form_radioBtn_value);
                }
                tr.addView(chooseLayout);
                // Tapping anywhere on the row toggles its control; rows where the control wasn't
                // found get no row-wide listener.
                if(cb != null) {
                    final CheckBox box = cb;
                    tr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            box.toggle();
                        }
                    });
                }
                table.addView(tr);
            }
            // The collected checkboxes go to the master checkbox created in addColumnHeaders,
            // which exists here because both steps require choose-many and at least one row.
            if(formItem.isChooseMany()) {
                if(checkboxes.size() > 0) {
                    table.getMasterCheckBox().setCheckboxes(checkboxes);
                }
            }
                
        }
        
    }
    
    private static void validate(GridDataModel model) {
        
        for(GridRowModel rowModel : model.getRows()) {
            Map<String, GridValue> cells = rowModel.getCells();
            Map<String, GridValue> remappedCells = remap(model.getCols(), cells);
            rowModel.setCells(remappedCells);
        }
        
    }
    
    /**
     * Returns the original cells map, cleared and refilled from a column-keyed map: with columns
     * [a, b] and cells {b: x, c: y} the result is {a: null, b: x}, so keys that aren't columns are
     * dropped and missing columns get null.
     */
    private static Map<String, GridValue> remap(List<GridColumnModel> cols,
            Map<String, GridValue> cells) {
        Map<String, GridValue> remappedCells = getEmptyRow(cols);
        for(String destinationKey : remappedCells.keySet()) {
            GridValue gridRowCellModel = cells.get(destinationKey);
            remappedCells.put(destinationKey, gridRowCellModel);
        }
        cells.clear();
        for(String k : remappedCells.keySet()) {
            cells.put(k, remappedCells.get(k));
        }
        return cells;
    }

    private static Map<String, GridValue> getEmptyRow(List<GridColumnModel> cols) {
        // A LinkedTreeMap keeps insertion order, so its keys follow the column list, each with a
        // null value until remap fills it.
        Map<String, GridValue> cells = new LinkedTreeMap<String, GridValue>();
        for(int i = 0; i < cols.size(); i++) {
            GridColumnModel model = cols.get(i);
            cells.put(model.getId(), null);
        }
        return cells;
    }
    
}
