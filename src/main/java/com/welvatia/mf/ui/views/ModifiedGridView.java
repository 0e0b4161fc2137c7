/*
 * Grid view that can grow to fit its content. When the parent leaves the height unspecified,
 * onMeasure measures twice to learn the content height and then fixes the view to it; when
 * modifyParams is set, each computeVerticalScrollRange call also copies the scroll range into the
 * layout params height.
 */
package com.welvatia.mf.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lorvotor.controls.IGGridView;

public class ModifiedGridView extends IGGridView {

    public boolean modifyParams = false;

    public ModifiedGridView(Context context) {
        super(context);
    }

    public ModifiedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModifiedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The first pass at a fixed exact height gives getContentSize something measured to
        // report; the second pass then uses that content height exactly.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
            Rect measuredRect = this.getContentSize();
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(measuredRect.height(), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public int computeVerticalScrollRange() {

        int scrollHeight = super.computeVerticalScrollRange();

        if (modifyParams) {
            ViewGroup.LayoutParams lp = this.getLayoutParams();
            // Writing only on change keeps setLayoutParams from requesting yet another layout once
            // the height already matches.
            if (scrollHeight != lp.height) {
                lp.height = scrollHeight;
                this.setLayoutParams(lp);
            }
        }

        return scrollHeight;
    }

}
