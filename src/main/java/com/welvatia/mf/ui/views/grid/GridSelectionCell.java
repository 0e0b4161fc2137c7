/*
 * Grid cell that adds nothing to GridViewCell beyond a public dialog tag constant.
 */
package com.welvatia.mf.ui.views.grid;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("ViewConstructor")
public class GridSelectionCell extends GridViewCell {

    public static final String DIALOG_TAG = "selectionDialogTag";
    
    public GridSelectionCell(Context context, String style) {
        super(context, style);
    }

    
}
