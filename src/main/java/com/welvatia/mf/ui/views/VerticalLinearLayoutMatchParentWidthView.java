/*
 * Measures each visible child at this view's full width and adds up their heights, then places
 * them from the top in that same order. onMeasure and onLayout must agree: both skip GONE children
 * and both walk children by index. That is why the tops set in onLayout line up with the heights
 * summed in onMeasure.
 */
package com.welvatia.mf.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stacks its children top to bottom, each as wide as this view, whatever width they ask for.
 */
public class VerticalLinearLayoutMatchParentWidthView extends ViewGroup {

    public VerticalLinearLayoutMatchParentWidthView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A fixed non-negative height is imposed exactly. MATCH_PARENT (-1), WRAP_CONTENT (-2)
            // or missing params let the child size itself under UNSPECIFIED.
            int childHeightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            height += child.getMeasuredHeight();
        }
        // resolveSize fits the sum to the parent's spec. Children of 100 and 300 px give 350 under
        // AT_MOST 350, 500 under EXACTLY 500, and 400 under UNSPECIFIED.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Coordinates are relative to this view, so l and t are not added.
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }
}
