/*
 * Renders a label model as a TextView that takes its text and padding from TextViewPropertySetter.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvatia.mf.ui.models.layout.LabelLayoutModel;

public class LabelModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<LabelLayoutModel> {

    public LabelModelViewAdapter(){}
    @Override
    public View getViewFromModel(Context context, LabelLayoutModel model) {
        TextView view = new TextView(context);
        TextViewPropertySetter.setTextProperties(model, view);
        TextViewPropertySetter.setPadding(model, view);
        // The three-line cap is set after both setters run, so it replaces any line limit they
        // applied.
        view.setMaxLines(3);
        return view;
    }
}
