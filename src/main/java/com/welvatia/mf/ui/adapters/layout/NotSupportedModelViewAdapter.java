/*
 * Handles any layout model whose type has no usable adapter by showing a fixed error message in a
 * TextView.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.layout.BaseLayoutModel;

public class NotSupportedModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<BaseLayoutModel> {
    public NotSupportedModelViewAdapter(){}
    @Override
    public View getViewFromModel(Context context, BaseLayoutModel model) {
        TextView view = new TextView(context);
        // The form section's vertical padding size is reused as left and right padding, with none
        // above or below.
        int leftRightPadding = context.getResources().getDimensionPixelOffset(R.dimen.form_section_vertical_padding);
        view.setPadding(leftRightPadding, 0, leftRightPadding, 0);
        view.setText(R.string.mf_error_ModelNotSupported);
        return view;
    }
}
