package com.welvatia.mf.ui.views;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that, when its parent leaves the height open (as a ScrollView does), takes
 * the height of all its rows instead of one row's.
 */
public class ModifiedExpandableListView extends ExpandableListView {

    public ModifiedExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, fullHeightSpec(heightMeasureSpec));
    }

    /**
     * An UNSPECIFIED height becomes AT_MOST a very large height, which makes a list measure every
     * row.
     */
    static int fullHeightSpec(int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        return heightMeasureSpec;
    }
}
