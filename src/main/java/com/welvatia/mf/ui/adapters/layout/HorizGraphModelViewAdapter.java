package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.HorizontalGridGraphFragment;
import com.welvatia.mf.ui.models.layout.fragments.HorizGraphLayoutModel;

public class HorizGraphModelViewAdapter extends ModelFragmentViewAdapter implements IModelViewAdapter<HorizGraphLayoutModel> {
    @Override
    public View getViewFromModel(Context context, HorizGraphLayoutModel model) {
        HorizontalGridGraphFragment horizontalGraphFragment = null;
        // A viewId of -1 means no frame was created yet. Otherwise the horizontal graph already
        // attached to that container is reused.
        if(model.getViewId()!=-1) {// model had viewId previously used, will look for fragment
            horizontalGraphFragment = (HorizontalGridGraphFragment) mFragment.getChildFragmentManager().findFragmentById(model.getViewId());
        }
        if(horizontalGraphFragment==null){//the model never had Id, or didn't match
            horizontalGraphFragment = new HorizontalGridGraphFragment();
        }
        if(model.getData()!=null)
            horizontalGraphFragment.setData(model.getData());//set the data has a cirurity measure since the fragment might have been serialized
        return loadEmbeddedFrame(context,model,horizontalGraphFragment);
    }
}
