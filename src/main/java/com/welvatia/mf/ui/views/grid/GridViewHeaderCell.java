/*
 * Header cell for the grid that styles its text view once, at construction. It sets a light grey
 * background, the branding default text colour, regular weight, size 10 and right alignment, then
 * applies header padding from dimension resources and a single line.
 */
package com.welvatia.mf.ui.views.grid;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lorvotor.controls.IGGridViewCell;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.adapters.layout.TextViewPropertySetter;
import com.welvatia.mf.ui.models.enums.TextAlignment;
import com.welvatia.mf.util.BrandingManager;

@SuppressLint("ViewConstructor")
public class GridViewHeaderCell extends IGGridViewCell {
	
	public GridViewHeaderCell(Context context, String style) {
        super(context, style);
        getTextView().setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        getTextView().setTextColor(BrandingManager.getDefaultColorInt());
    	TextViewPropertySetter.setTextWeight(getTextView(), "regular");
        TextViewPropertySetter.setTextSize(getTextView(), 10);
        TextViewPropertySetter.setTextAlignment(getTextView(), com.welvatia.mf.ui.models.enums.TextAlignment.RIGHT);
        
    	// Header padding comes from its own dimensions, separate from those used by body cells.
    	int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.grid_header_left_padding);
    	int paddingRight = context.getResources().getDimensionPixelSize(R.dimen.grid_header_right_padding);
    	int paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.grid_header_vertical_padding);
    	getTextView().setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical);

    	// One line here, where GridViewCell allows data cells two.
    	getTextView().setMaxLines(1);
    }
}
