/*
 * Shows a GridGraphModel as a HorizontalGraph inside a vertical ScrollView, so a tall graph can
 * scroll. The view is rebuilt on each updateView and placed in the frame through
 * insertSwipeToRefresh, which wraps it for swipe-to-refresh.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.welvatia.mf.ui.graphing.HorizontalGraph;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;

public class HorizontalGridGraphFragment extends ResourceFragment<GridGraphModel> {

    private HorizontalGraph mGraphView;


    @Override
    public Class<GridGraphModel> resourceClass() {
        return GridGraphModel.class;
    }



    @Override
    protected void updateView(FrameLayout frame) {
        frame.setBackgroundColor(Color.WHITE);

        ScrollView scrollView = new ScrollView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(params);

        mGraphView = new HorizontalGraph(getActivity());
        // The graph is given the model before it is added to the scroll view.
        mGraphView.setModel(getModel());
        scrollView.addView(mGraphView);
        insertSwipeToRefresh(frame, scrollView);
    }
}
