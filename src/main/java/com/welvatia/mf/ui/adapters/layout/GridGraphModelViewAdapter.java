package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.GraphFragment;
import com.welvatia.mf.ui.fragments.Resource.GridFragment;
import com.welvatia.mf.ui.fragments.Resource.GridGraphFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.ui.models.layout.fragments.GridGraphLayoutModel;

public class GridGraphModelViewAdapter extends ModelFragmentViewAdapter implements IModelViewAdapter<GridGraphLayoutModel> {
    @Override
    public View getViewFromModel(Context context, GridGraphLayoutModel model) {
        // The fragment type is chosen from the data only when none is recovered. Graph data takes
        // precedence over grid data.
        GridGraphModel gridGraphModelData = model.getData();
        ResourceFragment<GridGraphModel> gridGraphFragment = null;
        if(model.getViewId()!=-1){// model had viewId previously used, will look for fragment
            gridGraphFragment = (ResourceFragment) mFragment.getChildFragmentManager().findFragmentById(model.getViewId());
        }
        if(gridGraphFragment==null){//the model never had Id, or didn't match
            // there should not be a case where the data is not here, unless deserializing and the fragment was cleared at that time
            //deserialized framents are added to the activity manager and architecture changed so that Internal nested fragments are added to them
            if(gridGraphModelData!=null){
                if (gridGraphModelData.getGraph()!=null){
                    gridGraphFragment = new GraphFragment();
                }
                else if (gridGraphModelData.getGrid()!=null){
                    gridGraphFragment = new GridFragment();
                }
            }
            // No data, or data with neither a graph nor a grid, falls back to the combined
            // fragment.
            if (gridGraphFragment ==null){
                gridGraphFragment = new GridGraphFragment();
            }
        }
        // A recovered fragment keeps its type even if the new data would select a different one.
        if(model.getData()!=null)
            gridGraphFragment.setData(model.getData());//set the data has a cirurity measure since the fragment might have been serialized
        return loadEmbeddedFrame(context,model, gridGraphFragment);
    }
}
