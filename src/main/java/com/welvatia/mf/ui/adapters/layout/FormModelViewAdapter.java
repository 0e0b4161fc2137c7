package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.layout.fragments.FormLayoutModel;

public class FormModelViewAdapter extends ModelFragmentViewAdapter implements IModelViewAdapter<FormLayoutModel> {
    @Override
    public View getViewFromModel(Context context, FormLayoutModel model) {
        FormFragment formFragment = null;
        // A viewId of -1 means no frame was created yet. Otherwise the form already attached to
        // that container is reused.
        if(model.getViewId()!=-1) {// model had viewId previously used, will look for fragment
            formFragment = (FormFragment) mFragment.getChildFragmentManager().findFragmentById(model.getViewId());
        }
        if(formFragment==null){//the model never had Id, or didn't match
            formFragment = new FormFragment();
        }
        if(model.getData()!=null)
            formFragment.setData(model.getData());//set the data has a cirurity measure since the fragment might have been serialized
        return loadEmbeddedFrame(context,model,formFragment);
    }
}
