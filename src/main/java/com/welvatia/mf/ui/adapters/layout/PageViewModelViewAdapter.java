/*
 * Embeds a page fragment for a page model. It reuses the child fragment registered under the
 * model's view id, or creates a new PageViewFragment when the id is -1 or no such fragment exists.
 * It passes the model's data when present, then hands off to loadEmbeddedFrame.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.PageViewFragment;
import com.welvatia.mf.ui.models.layout.fragments.PageViewLayoutModel;

/**
 * This is the class that adapts a page view model to the view it should
 * correspond to.
 */
public class PageViewModelViewAdapter
    extends ModelFragmentViewAdapter
        implements IModelViewAdapter<PageViewLayoutModel> {

    @Override
    public View getViewFromModel(Context context, PageViewLayoutModel model) {

        PageViewFragment fragment = null;

        if (model.getViewId() != -1) {
            fragment = (PageViewFragment) mFragment.getChildFragmentManager().findFragmentById(model.getViewId());
        }

        if (fragment == null) {
            fragment = new PageViewFragment();
        }
        // Null data leaves whatever data a reused fragment already holds.
        if (model.getData() != null) {
            fragment.setData(model.getData());
        }
        return loadEmbeddedFrame(context, model, fragment);

    }
}
