/*
 * Base class for the layout adapters. It holds the fragment that asked for a view and shares
 * helpers with the subclasses. Adapters are found by layout type key through LayoutTypeMapper and
 * created reflectively. addSubviews uses that lookup to build, style and attach each child model's
 * view in order.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.layout.BaseLayoutModel;
import com.welvatia.mf.ui.models.layout.LayoutTypeMapper;

import java.util.List;

public abstract class ModelViewAdapter {
    /**
     * Must be set through setFragment before views are built, because addSubviews, addFragToView
     * and the subclasses read it.
     */
    ResourceFragment<? extends ResourceModel> mFragment;

    public void setFragment(ResourceFragment<? extends ResourceModel> fragment){
        mFragment = fragment;
    }

    FrameLayout initFrame(Context context,int frameId){
        FrameLayout frame = null;
        // With a null context no frame is made and null is returned.
        if(context!=null) {
            frame = new FrameLayout(context);
            frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.setId(frameId);
        }
        return frame;
    }

    void addFragToView(String url, int frameId,Fragment frag){
        // A fragment that is already added, such as one found again by its frame id, is not added
        // a second time.
        if(!frag.isAdded()) {
            Router.addResourceFragment(mFragment.getChildFragmentManager(), frameId, frag, url);
        }
    }

    void addSubviews(ViewGroup viewGroup, List<BaseLayoutModel> subviews) {
        if (subviews!=null){
            for (BaseLayoutModel subViewModel : subviews){
                if(subViewModel!=null) {
                    String subViewType = subViewModel.getLayoutType();
                    IModelViewAdapter modelViewAdapter = getAdapterInstance(subViewType);
                    // Each child adapter gets this adapter's fragment, so nested layouts share one
                    // fragment.
                    modelViewAdapter.setFragment(mFragment);
                    View subView = modelViewAdapter.getViewFromModel(viewGroup.getContext(), subViewModel);
                    // The background is applied after the child is built, so a background the
                    // child set itself ends up inside the border.
                    BackgroundPropertySetter.setBackgroundProperties(subViewModel, subView);
                    viewGroup.addView(subView);
                }
            }
        }
        //Invalidate options menu since a fragment was just added that can potentially invalidate an option menu.
        if(mFragment!=null&&mFragment.getActivity()!=null) {
            mFragment.getActivity().invalidateOptionsMenu();
        }
    }

    public static IModelViewAdapter<? extends BaseLayoutModel> getAdapterInstance(String adapterTypeKey, ResourceFragment<?extends ResourceModel> fragment) {
        IModelViewAdapter<? extends BaseLayoutModel> adapter = getAdapterInstance(adapterTypeKey);
        adapter.setFragment(fragment);
        return adapter;
    }

    /**
     * An unknown key and an adapter class that fails to instantiate both give a
     * NotSupportedModelViewAdapter, so the result is never null.
     */
    public static IModelViewAdapter getAdapterInstance(String adapterTypeKey) {
        LayoutTypeMapper.LayoutTypeClass value = LayoutTypeMapper.getTypeClasses(adapterTypeKey);
        IModelViewAdapter adapter;
        if (value==null) {
            adapter = new NotSupportedModelViewAdapter();
        }
        else {
            try {
                adapter = (IModelViewAdapter) value.modelViewAdapter.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                adapter = new NotSupportedModelViewAdapter();
            }
        }
        return adapter;
    }
}
