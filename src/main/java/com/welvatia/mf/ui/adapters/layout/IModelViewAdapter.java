package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.layout.BaseLayoutModel;

/**
 * Interface to be implemented by model view adapters
 */
public interface IModelViewAdapter<T extends BaseLayoutModel> {
    /**
     * Adapters that embed fragments or read resources use the fragment passed to setFragment, so
     * that must be called first.
     */
    View getViewFromModel(Context context, T model);

    /**
     * add the fragment that triggered the creation of the view
     */
    void setFragment(ResourceFragment<? extends ResourceModel> fragment);
}
