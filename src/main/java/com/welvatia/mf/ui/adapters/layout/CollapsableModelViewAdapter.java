/*
 * Returns a CollapsableView for a collapsable model and passes it the adapter's fragment cast to
 * LayoutFragment, so a LayoutFragment must be set first.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.LayoutFragment;
import com.welvatia.mf.ui.models.layout.CollapsableViewLayoutModel;
import com.welvatia.mf.ui.views.CollapsableView;

public class CollapsableModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<CollapsableViewLayoutModel> {

    @Override
    public View getViewFromModel(Context context, CollapsableViewLayoutModel item) {
        return new CollapsableView(context,(LayoutFragment)mFragment,item);
    }
}
