/*
 * Lays out a model's child models in one horizontal row. The row is either a LinearLayout that
 * gives each child an equal weighted width or a RelativeLayout that chains the children between
 * the parent's left and right edges. Children are built through addSubviews before they are
 * positioned. The model's margins become padding scaled by display density, and the row consumes
 * every touch event.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvatia.mf.ui.models.layout.BaseLayoutModel;
import com.welvatia.mf.ui.models.layout.LinearLayoutModel;
import com.welvatia.mf.util.LayoutViewIdGenerator;

import java.util.List;

public class HorizontalLayoutModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<LinearLayoutModel>{
    @Override
    public View getViewFromModel(Context context, LinearLayoutModel model) {
        View view;
        Boolean splitEqually = model.getSplitEqually();
        // A null splitEqually counts as false, so the relative chain is the default.
        if (splitEqually != null && splitEqually) {
            view = getSplitEquallyView(context, model);
        }
        else {
            view = getRelativeView(context, model);
        }
        setPadding(view, model);

        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;//listener used to avoid touch forwarding to views that are not being intended to be visible.
            }
        });
        return view;
    }

    private View getRelativeView(Context context, LinearLayoutModel model) {
        ViewGroup view = new RelativeLayout(context);

        List<BaseLayoutModel> subViewModels = model.getLayouts();
        addSubviews(view, subViewModels);
        View previousView = null;
        RelativeLayout.LayoutParams rParams;

        for (int i = 0; i < view.getChildCount(); i++) {
            View currentView = view.getChildAt(i);
            if(currentView.getId()==View.NO_ID)//section doesn't have Id, generate one
                currentView.setId(LayoutViewIdGenerator.generateViewId());//there are Views that do not have Id and those need to be coerced an Id later

            rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            // The first child is pinned to the parent's left edge, and each later child is tied to
            // the one before it.
            if (previousView == null) {
                rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            else {
                // With alignLeftOf, the rule goes on the previous view, which is placed LEFT_OF
                // the current one, and the current view's params carry no sibling rule. Otherwise
                // the current view goes RIGHT_OF its predecessor.
                if (model.getAlignLeftOf()) {
                    RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) previousView.getLayoutParams();
                    pParams.addRule(RelativeLayout.LEFT_OF, currentView.getId());
                    previousView.setLayoutParams(pParams);
                }
                else {
                    rParams.addRule(RelativeLayout.RIGHT_OF, previousView.getId());
                }
            }

            currentView.setLayoutParams(rParams);

            previousView = currentView;
        }

        // The last child is pinned to the parent's right edge, so a single child carries both the
        // left and right parent rules.
        if (previousView != null) {
            RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) previousView.getLayoutParams();
            pParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            previousView.setLayoutParams(pParams);
        }

        return view;
    }

    private View getSplitEquallyView(Context context, LinearLayoutModel model) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);

        List<BaseLayoutModel> subViewModels = model.getLayouts();
        addSubviews(view, subViewModels);

        Resources r = mFragment.getResources();
        float scale = r.getDisplayMetrics().density;

        LinearLayout.LayoutParams layoutParams;

        for (int i = 0; i < view.getChildCount(); i++) {
            View currentView = view.getChildAt(i);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // A width of 0 with weight 1 gives every child the same share, so three children each
            // get a third of the width left after margins.
            layoutParams.width = 0;
            layoutParams.weight=1;

            if (i != 0) {
                // Only children after the first get a gap, so n children get n-1 gaps; a middle
                // margin of 8 at density 2.0 gives 16 pixels.
                layoutParams.leftMargin = (int) (model.getMiddleMargin() * scale);
            }

            currentView.setLayoutParams(layoutParams);
        }

        return view;
    }

    private void setPadding(View view, LinearLayoutModel model) {
        int right = model.getRightMargin();
        int left = model.getLeftMargin();
        int top = model.getTopMargin();
        int bottom = model.getBottomMargin();
        Resources r = mFragment.getResources();
        float scale = r.getDisplayMetrics().density;
        // Each value is multiplied before the cast truncates it, so a margin of 5 at density 1.5
        // gives 7 pixels, not 7.5.
        view.setPadding((int)(left* scale), (int)(top*scale), (int)(right*scale), (int)(bottom* scale));
    }
}
