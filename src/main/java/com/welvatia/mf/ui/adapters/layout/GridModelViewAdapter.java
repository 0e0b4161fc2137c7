package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.GridFragment;
import com.welvatia.mf.ui.models.layout.fragments.GridGraphLayoutModel;

public class GridModelViewAdapter extends ModelFragmentViewAdapter implements IModelViewAdapter<GridGraphLayoutModel> {
    @Override
    public View getViewFromModel(Context context, GridGraphLayoutModel model) {
        GridFragment gridFragment = null;
        // A viewId of -1 means no frame was created yet. Otherwise the grid already attached to
        // that container is reused.
        if(model.getViewId()!=-1){// model had viewId previously used, will look for fragment
            gridFragment = (GridFragment) mFragment.getChildFragmentManager().findFragmentById(model.getViewId());
        }
        if(gridFragment==null){//the model never had Id, or didn't match
            // there should not be a case where the data is not here, unless deserializing and the fragment was cleared at that time
            //deserialized framents are added to the activity manager and architecture changed so that Internal nested fragments are added to them
            gridFragment = new GridFragment();
        }
        if(model.getData()!=null)
            gridFragment.setData(model.getData());//set the data has a cirurity measure since the fragment might have been serialized
        return loadEmbeddedFrame(context,model,gridFragment);
    }
}
