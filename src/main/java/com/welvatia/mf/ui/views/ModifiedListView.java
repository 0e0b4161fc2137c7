package com.welvatia.mf.ui.views;

import android.content.Context;
import android.widget.ListView;

/**
 * A ListView that, when its parent leaves the height open (as a ScrollView does), takes the height
 * of all its rows instead of one row's.
 */
public class ModifiedListView extends ListView {

    public ModifiedListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, ModifiedExpandableListView.fullHeightSpec(heightMeasureSpec));
    }
}
