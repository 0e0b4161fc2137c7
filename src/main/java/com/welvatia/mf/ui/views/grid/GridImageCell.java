/*
 * Grid cell that shows an ImageView and hides the inherited text view.
 */
package com.welvatia.mf.ui.views.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Defines a cell that contains an image value.
 * 
 */
@SuppressLint("ViewConstructor")
public class GridImageCell extends GridViewCell {

    private ImageView _imageView;
    public boolean flushImageViewOnLeave;
    
    public GridImageCell(Context context, String style) {
        super(context, style);
        _imageView = new ImageView(context);
        addView(_imageView);
        this.getTextView().setVisibility(View.GONE);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the image view is positioned here, and only when the bounds change, filling the
        // whole cell; e.g. left 10, right 110, top 0, bottom 40 lays it out at 0,0 to 100,40.
        if (changed) {
            _imageView.layout(0, 0, right - left, bottom - top );
        }
    }
    
    public ImageView getImageView() {
        return _imageView;
    }
}
