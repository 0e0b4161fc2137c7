/*
 * Radio group that lays its children out as equal-width segments across its full height. Each
 * RadioButton child is treated as a SegmentControlButton and given a freshly tinted radio_custom
 * drawable on every layout pass; any other child is stretched over the whole group.
 */
package com.welvatia.mf.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvatia.mf.R;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.PixelCalculator;

public class SegmentControlGroup extends RadioGroup {

    // STATIC VARIABLES

    private static final int OFFSET_FOR_BORDER_EDGES_DIP = 0;

    // CONSTRUCTOR

    public SegmentControlGroup(Context context) {
        super(context);
    }

    public SegmentControlGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // METHODS

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            super.onLayout(changed, l, t, r, b);
        } else {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int offset = PixelCalculator.getPixelsInt((float) OFFSET_FOR_BORDER_EDGES_DIP, metrics);
            // Integer division: a 301-pixel group with 3 children gives 100-pixel slots and leaves
            // 1 pixel unused at the right. The count includes non-radio children, so they still
            // take up a slot position.
            int widthOfEachButton = (r - l - (offset * 2)) / count;
            int height = b - t;

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child instanceof RadioButton) {
                    int myLeft = i * widthOfEachButton + offset;
                    int myRight = myLeft + widthOfEachButton;
                    // Coordinates are relative to the group, so the bottom is its own height minus
                    // the offset.
                    int myBottom = height - offset;

                    SegmentControlButton radioButton = (SegmentControlButton) child;
                    Drawable drawable = getContext().getResources().getDrawable(
                            R.drawable.radio_custom);
                    BrandingManager.applyTint(drawable);
                    radioButton.setButtonDrawable(drawable);
                    radioButton.layout(myLeft, offset, myRight, myBottom);

                } else {
                    child.layout(0, 0, r - l, height);
                }
            }
        }
    }
}
