/*
 * WebView that, after every global layout, compares the window's visible frame height with the
 * last value seen and resizes the view found under CreateFormHelper.SCROLL_VIEW_ID in the root
 * view: growth returns it to wrap content, shrinkage pins it to the visible height.
 */
package com.welvatia.mf.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.welvatia.mf.ui.models.form.models.CreateFormHelper;

public class RichTextWebview extends WebView {

    /**
     * Last visible height that was handled; it starts at 0, so the first layout always counts as
     * growth.
     */
    private int usableHeightPrevious;

    public RichTextWebview(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });

    }

    private void possiblyResizeChildOfContent() {
        View contentView = this.getRootView().findViewById(
                CreateFormHelper.SCROLL_VIEW_ID);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (lp != null) {
            int usableHeightNow = computeUsableHeight();
            if (usableHeightNow != usableHeightPrevious) {
                int heightDifference = usableHeightNow
                        - usableHeightPrevious;
                // Example: going from 1800 to 1100 visible pixels gives -700, so the view is fixed
                // at 1100; returning to 1800 gives +700 and restores WRAP_CONTENT.
                if (heightDifference > 0) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    lp.height = usableHeightNow;
                }
                contentView.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        this.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
