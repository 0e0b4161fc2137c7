/*
 * Returns a new empty View for a label model; nothing from the model is applied to it.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.models.layout.LabelLayoutModel;

/**
 * Adapter that creates a plain View element.
 *
 */
public class ViewModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<LabelLayoutModel> {
	@Override
	public View getViewFromModel(Context context, LabelLayoutModel model) {
		return new View(context);
	}

}
