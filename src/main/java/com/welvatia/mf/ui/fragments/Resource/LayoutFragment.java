package com.welvatia.mf.ui.fragments.Resource;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.welvatia.mf.ui.adapters.layout.BackgroundPropertySetter;
import com.welvatia.mf.ui.adapters.layout.IModelViewAdapter;
import com.welvatia.mf.ui.adapters.layout.ModelViewAdapter;
import com.welvatia.mf.ui.models.layout.BaseLayoutModel;
import com.welvatia.mf.ui.models.layout.LayoutModel;

/**
 * Renders a layout model through an adapter picked by its layout type. Refreshes are deferred
 * while the fragment is not visible.
 */
public class LayoutFragment extends ResourceFragment<LayoutModel> {

    // Set when a refresh is requested while not visible; the refresh is then done in onStart
    boolean shouldRefresh = false;

    @Override
    public Class<LayoutModel> resourceClass() {
        return LayoutModel.class;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs a refresh deferred by startRefresh while the fragment was not visible; one that
        // is still not visible is deferred again.
        if (shouldRefresh) {
            shouldRefresh = false;
            startRefresh();
        }
    }

    @Override
    protected void startRefresh() {
        if (isVisible()) {
            super.startRefresh();
        } else {
            shouldRefresh = true;
        }
    }

    protected void onModelDidLoad() {
        if (isVisible()) {
            // getFragments() can return null when no child fragment was ever added.
            if (getChildFragmentManager().getFragments() != null ) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // A fragment that has gone, such as a closed dialog, leaves an empty (null) slot.
                for (Fragment fragment : getChildFragmentManager().getFragments())
                    if (fragment != null)
                        ft.remove(fragment);
                // The commit is asynchronous, and the view stays invisible until onModelDidRefresh
                // shows it again.
                ft.commit();
                // Hide the view until the model has been refreshed
                if (getView() != null) {
                    getView().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    protected void onModelDidRefresh() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateView(FrameLayout frame) {
        LayoutModel model = getModel();
        // With no model the frame is just shown empty.
        if (model == null)
        {
            frame.setVisibility(View.VISIBLE);
            return;
        }

        BaseLayoutModel rootViewModel = model.getLayout();

        IModelViewAdapter adapter = ModelViewAdapter.getAdapterInstance(rootViewModel.getLayoutType());
        adapter.setFragment(this);
        View topView = adapter.getViewFromModel(frame.getContext(), rootViewModel);
        insertSwipeToRefresh(frame, topView);
        BackgroundPropertySetter.setBackgroundProperties(rootViewModel, topView);

        // A hidden fragment (a segment not chosen) keeps its view hidden when its model arrives.
        frame.setVisibility(isHidden() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change only relayouts the existing views; they are not rebuilt from the
        // model.
        if (getView() != null)
            getView().requestLayout();
    }
}
