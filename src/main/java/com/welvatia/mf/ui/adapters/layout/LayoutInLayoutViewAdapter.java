package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.LayoutFragment;
import com.welvatia.mf.ui.models.layout.fragments.LayoutInLayoutModel;

public class LayoutInLayoutViewAdapter extends ModelFragmentViewAdapter implements IModelViewAdapter<LayoutInLayoutModel> {

    @Override
    public View getViewFromModel(Context context, LayoutInLayoutModel model) {
        LayoutFragment layoutFragment = null;
        // A viewId of -1 means no frame was created yet. Otherwise the layout already attached to
        // that container is reused.
        if(model.getViewId()!=-1) {// model had viewId previously used, will look for fragment
            layoutFragment = (LayoutFragment) mFragment.getChildFragmentManager().findFragmentById(model.getViewId());
        }
        if(layoutFragment==null){//the model never had Id, or didn't match
            layoutFragment = new LayoutFragment();
        }
        if(model.getData()!=null)
            layoutFragment.setData(model.getData());//set the data has a cirurity measure since the fragment might have been serialized
        return loadEmbeddedFrame(context,model,layoutFragment);
    }
}
