/*
 * Inflates the fixed separator layout for any base layout model and ignores the model's contents.
 * Inflating with a null root returns a view that has no parent yet.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.layout.BaseLayoutModel;

public class SeparatorModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<BaseLayoutModel> {
    @Override
    public View getViewFromModel(Context context, BaseLayoutModel model) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.separator, null);
    }
}
