package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.layout.BaseFragmentModel;
import com.welvatia.mf.util.LayoutViewIdGenerator;

/**
 * This adapter is used to deal with models which has data that is retrieved when a new fragment is created.
 * if this data is lost because the reason behind the fragment is lost the adapter will not be able to coerce
 * the fragment retained by the FragmentManager existing in the previous instance of the screen into using the new data.
 * for this reason these adapter provides the added cache.
 */
public class ModelFragmentViewAdapter extends ModelViewAdapter {

    /**
     * The frame id equals the model's viewId. That is how the next build finds this fragment
     * through findFragmentById. The id is generated once and then kept on the model.
     */
    public View loadEmbeddedFrame(Context context, BaseFragmentModel<?> model, ResourceFragment<?> resourceFragment) {
        if (model.getViewId() == -1) {
            model.setViewId(LayoutViewIdGenerator.generateViewId());
        }
        FrameLayout frame = this.initFrame(context, model.getViewId());
        String url = model.getUrl();
        // A null or empty url leaves the fragment's url unset.
        if(url!=null&&!url.isEmpty())
            resourceFragment.setUrl(Uri.parse(url));
        resourceFragment.setLayoutFragmentModel(model);
        addFragToView(url, frame.getId(), resourceFragment);

        return frame;
    }
}
