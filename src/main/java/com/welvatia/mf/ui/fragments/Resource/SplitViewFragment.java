package com.welvatia.mf.ui.fragments.Resource;

import android.widget.FrameLayout;

import com.welvatia.mf.ui.models.SplitViewModel;

/**
 * A split view whose master pane is a LayoutFragment built from the model's master part.
 */
public class SplitViewFragment extends SplitBaseFragment {

    @Override
    public Class<SplitViewModel> resourceClass() {
        return SplitViewModel.class;
    }

    @Override
    public SplitViewModel getModel() {
        return (SplitViewModel) super.getModel();
    }

    @Override
    protected ResourceFragment createMasterFragment() {
        LayoutFragment frag = new LayoutFragment();
        // Needs the model to be loaded before this runs.
        frag.setData(getModel().getMaster());
        return frag;
    }

    @Override
    protected void updateView(FrameLayout view) {
        super.updateView(view);
        // On a tablet the detail layout fills the details pane, as the master's fills the master
        // pane, until a link followed in the master replaces it.
        if (getModel().getDetail() != null && shouldDisplayDetailsView() && getDetailFragment() == null) {
            LayoutFragment detail = new LayoutFragment();
            detail.setData(getModel().getDetail());
            addFragToView("", mMasterDetailsContainerId, detail);
        }
    }
}
