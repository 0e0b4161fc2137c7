/*
 * Builds a view's background from the model's Background settings: a fill with optional rounded
 * corners and, when a border width is set, a layered drawable that shows the border color around
 * an inset fill. addSubviews calls it after each child view is built, so any background the view
 * already has is kept inside the border. It does nothing when the model has no background or the
 * view is null.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;

import com.welvatia.mf.ui.models.layout.BaseLayoutModel;

public class BackgroundPropertySetter {
    public static void setBackgroundProperties(BaseLayoutModel model, View view){
        BaseLayoutModel.Background background = model.getBackground();
        if(background!=null&&view!=null) {
            // The fill keeps this default color when bgColor is null.
            int paintDrawableColor = -1;
            if (background.bgColor!=null){
                paintDrawableColor = background.bgColor.getColor();
            }
            PaintDrawable borderlessBackground = new PaintDrawable(paintDrawableColor);
            borderlessBackground.setBounds(0, 0, 1, 1);
            if(background.cornerRadius>0){
                borderlessBackground.setCornerRadius(background.cornerRadius);

            }

            // LayerDrawable draws its first layer at the bottom. The border layer covers the whole
            // area, and the fill is inset by borderWidth on every side, which leaves a ring of
            // border color that wide; a width of 4 leaves a 4 pixel frame.
            if(background.borderWidth>0) {
                int paintDrawableColorBorder = -16777216;
                if (background.borderColor != null) {
                    paintDrawableColorBorder = background.borderColor.getColor();
                }
                PaintDrawable backgroundBorder = new PaintDrawable(paintDrawableColorBorder);
                backgroundBorder.setBounds(0, 0, 1, 1);
                if(background.cornerRadius>0) {
                    backgroundBorder.setCornerRadius(background.cornerRadius);
                }

                Drawable oldBackground = view.getBackground();
                Drawable[] backgroundDrawables;

                if (oldBackground != null) {
                    // it already has a background, so let's add the background border before adding the old background
                    InsetDrawable newOldBackground = new InsetDrawable(oldBackground, background.borderWidth);
                    InsetDrawable newBorderlessBackground = new InsetDrawable(borderlessBackground, background.borderWidth);
                    // The old background sits above the fill with the same inset, so whatever the
                    // view drew before stays visible inside the border.
                    backgroundDrawables = new Drawable[]{backgroundBorder, newBorderlessBackground, newOldBackground};
                } else {
                    InsetDrawable newBorderlessBackground = new InsetDrawable(borderlessBackground, background.borderWidth);
                    backgroundDrawables = new Drawable[]{backgroundBorder, newBorderlessBackground};
                }
                LayerDrawable backgroundWithBorders = new LayerDrawable(backgroundDrawables);
                view.setBackgroundDrawable(backgroundWithBorders);
            }
            else {
                // Without a border, the fill replaces any existing background outright.
                view.setBackgroundDrawable(borderlessBackground);
            }
        }
    }
}
