/*
 * Builds an editable text field for a label model. TextViewPropertySetter styles the EditText from
 * the model, and the field is wrapped in a FrameLayout. Its padding is 20 dp on the left, 1 dp at
 * the top and bottom and none on the right, converted to pixels with the screen's display metrics.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvatia.mf.ui.models.layout.LabelLayoutModel;
import com.welvatia.mf.util.PixelCalculator;

public class TextFieldModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<LabelLayoutModel> {

    private final static int sidePaddingDip = 20;
    private final static int verticalPaddingDip = 1;

    public @Override View getViewFromModel(Context context,
            LabelLayoutModel model) {

        FrameLayout textFrame = new FrameLayout(context);
        EditText view = new EditText(context);
        TextViewPropertySetter.setTextProperties(model, view);

        // get display density
        DisplayMetrics display = context.getResources().getDisplayMetrics();

        // Both dp constants pass through PixelCalculator with the same display metrics, so the
        // padding keeps its proportions across screen densities.
        int _20dp = PixelCalculator.getPixelsInt(sidePaddingDip, display);

        // set padding in pixels
        final int vPaddingPixel = PixelCalculator.getPixelsInt(verticalPaddingDip,display);
        // The right padding is zero, so only the left edge is indented.
        view.setPadding(_20dp, vPaddingPixel, 0, vPaddingPixel);

        // WRAP_CONTENT in both directions sizes the field to its text rather than to the frame.
        textFrame.addView(view, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));


        return textFrame;

    }
}
