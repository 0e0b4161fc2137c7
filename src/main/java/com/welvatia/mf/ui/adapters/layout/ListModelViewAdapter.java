package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.ListFragment;
import com.welvatia.mf.ui.models.layout.fragments.ListLayoutModel;

public class ListModelViewAdapter extends ModelFragmentViewAdapter implements IModelViewAdapter<ListLayoutModel> {

    @Override
    public View getViewFromModel(Context context, ListLayoutModel model) {
        // cache based on fragment manager
        ListFragment listFragment = null;
        // A viewId of -1 means no frame was created yet. Otherwise the list already attached to
        // that container is reused.
        if(model.getViewId()!=-1) {// model had viewId previously used, will look for fragment
            listFragment = (ListFragment) mFragment.getChildFragmentManager().findFragmentById(model.getViewId());
        }
        if(listFragment==null){//the model never had Id, or didn't match
            listFragment = new ListFragment();
        }
        if(model.getData()!=null)
            listFragment.setData(model.getData());//set the data has a cirurity measure since the fragment might have been serialized
        return loadEmbeddedFrame(context,model, listFragment);
    }
}
