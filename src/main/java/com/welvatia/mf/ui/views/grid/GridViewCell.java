/*
 * Base grid cell that pads its inherited text view, limits it to two lines, holds a GridValue
 * model and formats the text view from it. setCellModel stores the model, then calls the init and
 * initVisiblity hooks, which subclasses override. Two static values are shared by all cells: a
 * font size that formatCell applies, and the edit field last touched, which closeView uses to hide
 * the soft keyboard and clear focus.
 */
package com.welvatia.mf.ui.views.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotor.controls.IGGridViewCell;
import com.lorvotor.controls.IGridView;
import com.welvatia.mf.R;
import com.welvatia.mf.serialization.JSONIgnore;
import com.welvatia.mf.ui.adapters.layout.TextViewPropertySetter;
import com.welvatia.mf.ui.models.enums.TextAlignment;
import com.welvatia.mf.ui.models.gridgraph.GridValue;

@SuppressLint("ViewConstructor")
public class GridViewCell extends IGGridViewCell {

    /**
     * Shared by every cell and read in formatCell, so it must be set before cells are formatted.
     */
    public static int fontSize;
    /**
     * Set by GridEditableTextView on touch-down and cleared by closeView; being static, only one
     * field is tracked at a time.
     */
    public static EditText previousCell = null;

    @SuppressWarnings("unused")
	private static final String TAG = GridViewCell.class.getName();
    
    /** parent grid */
    public IGridView gridView;
    @JSONIgnore
    GridValue model;
    
    /**
     * Field initialisers run after the superclass constructor, so the superclass's text view
     * already exists here.
     */
    TextView textView = getTextView();
    
    GridViewCell(Context context, String style) {
        super(context, style);
		
		int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.grid_cell_left_padding);
    	int paddingRight = context.getResources().getDimensionPixelSize(R.dimen.grid_cell_right_padding);
    	int paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.grid_cell_vertical_padding);
    	textView.setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical);

		textView.setMaxLines(2);
        
    }
    
    public void setTextAlignment(com.welvatia.mf.ui.models.enums.TextAlignment textAlignment) {
    	TextViewPropertySetter.setTextAlignment(getTextView(), textAlignment);
    }

    public GridValue getCellModel() {
        return model;
    }

    /**
     * The hooks run after the model is stored because overrides read it; GridTextCell's
     * initVisiblity depends on this.
     */
    public void setCellModel(GridValue model) {
        this.model = model;
        init();
        initVisiblity();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    
    void init(){
    }
    
    void initVisiblity(){
    }
    
    /**
     * Acts on the last touched field, which may belong to another cell; does nothing when none is
     * recorded.
     */
    public void closeView(Context context) {
        if (previousCell != null) {
        	InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        	inputManager.hideSoftInputFromWindow(previousCell.getWindowToken(), 0);
        	previousCell.clearFocus();
        	previousCell = null;
        }
    }

    public boolean isValid(){
    	return model.isValid();
    }
    
    /**
     * Needs the model set first. Black is applied as a base colour before the model's text colour.
     */
    public  void formatCell(){
    	TextView tv = getTextView();
        tv.setTextColor(Color.BLACK);
    	
    	//text color
    	TextViewPropertySetter.setTextColor(tv, model.getTextColor());
    	
    	// text size
    	TextViewPropertySetter.setTextSize(tv, GridViewCell.fontSize);
    	
    	//hint
    	tv.setHint(model.getHint());
    	
    	//text
    	tv.setText(model.getDisplayedText());
    	
    	if (isValid()) {} 
    	else{}
    }
    
}
