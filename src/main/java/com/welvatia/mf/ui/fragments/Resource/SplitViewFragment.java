package com.welvatia.mf.ui.fragments.Resource;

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
}
