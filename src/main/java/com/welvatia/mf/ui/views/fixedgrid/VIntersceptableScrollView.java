package com.welvatia.mf.ui.views.fixedgrid;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The vertical scroller of the grid's inner table. Its scroll position is copied to the row
 * header, so the row labels move with the rows.
 */
public class VIntersceptableScrollView extends ScrollView {

    /**
     * Set by InnerTableView.setRowHeader; null until then.
     */
    FixedRowHeader rowHeader;

    public VIntersceptableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (rowHeader != null) {
            rowHeader.scrollTo(0, t);
        }
    }
}
