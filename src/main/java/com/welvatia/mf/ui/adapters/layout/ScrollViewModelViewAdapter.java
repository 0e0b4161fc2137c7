/*
 * Builds a vertical scroll view whose one LinearLayout child holds the model's sub-layouts. The
 * model's four margins become the layout's padding. Each child then gets new match-parent layout
 * params, and every child after the first gets a top margin equal to the middle margin scaled by
 * screen density.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welvatia.mf.ui.models.layout.LinearLayoutModel;

public class ScrollViewModelViewAdapter
    extends ModelViewAdapter
        implements IModelViewAdapter<LinearLayoutModel> {

    public View getViewFromModel(Context context, LinearLayoutModel model) {

        ScrollView v = new ScrollView(context);
        // With fillViewport false, short content keeps its own height instead of stretching to
        // fill the scroll view.
        v.setFillViewport(false);

        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        ScrollViewModelViewAdapter.setPadding(view, model);

        ViewGroup.LayoutParams dParams =
           new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);

        v.addView(view, dParams);
        // Children must be added before the loop below, which replaces each child's layout params.
        addSubviews(view, model.getLayouts());

        // prepare middle std margin
        float scale = mFragment.getResources().getDisplayMetrics().density;
        for (int i = 0; i < view.getChildCount(); i++) {
            View currentView = view.getChildAt(i);
            // create layout
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // For example, a middle margin of 8 at density 2 gives 16 pixels between children, and
            // the first child gets none.
            if (i != 0) {
                layoutParams.topMargin = (int) (model.getMiddleMargin() * scale);
            }
            currentView.setLayoutParams(layoutParams);
        }

        return v;
    }

    /**
     * The margins are used as raw pixel padding, without the density scaling applied to the middle
     * margin.
     */
    private static void setPadding(View v, LinearLayoutModel model) {
        int rightMargin = model.getRightMargin();
        int leftMargin = model.getLeftMargin();
        int topMargin = model.getTopMargin();
        int bottomMargin = model.getBottomMargin();
        v.setPadding(leftMargin, topMargin, rightMargin, bottomMargin);
    }
}
