package com.welvatia.mf.ui.fragments.Resource;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.models.navigation.NavigationItem;
import com.welvatia.mf.ui.models.navigation.SegmentGroupModel;
import com.welvatia.mf.ui.views.SegmentControlButton;

import java.util.List;

/**
 * This class encapsulates a view controller, or 'Tab View' that is used to
 * efficiently navigate between fragments/resources specified by a SegmentGroup
 * Resource.
 */
public class PageViewFragment extends ResourceFragment<SegmentGroupModel> {
    static final String  LAST_SELECTED_INDEX_KEY = "SEGMENT_NAV_LAST_SELECTED_INDEX";
    private SparseArray<String> fragIndex;
    private int lastSelectedIndex;
    private RadioGroup segments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // -1 marks a fresh start, which selects the first segment in updateView. -2 is used
            // only when a saved bundle lacks the key.
            this.lastSelectedIndex = savedInstanceState.getInt(LAST_SELECTED_INDEX_KEY, -2);
        }
        else {
            this.lastSelectedIndex = -1;
        }
    }

    @Override
    public Class<SegmentGroupModel> resourceClass() {
        // This fragment displays segmented tab header views for the contained fragments
        return SegmentGroupModel.class;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the checked segment id, which equals the item index set in setupSegmentTabs.
        savedInstanceState.putInt(LAST_SELECTED_INDEX_KEY, this.lastSelectedIndex);
    }

    @Override
    protected void updateView(FrameLayout frame) {
        // Inflate our custom segment nav layout into the empty frame layout.
        this.getActivity().getLayoutInflater().inflate(R.layout.segment_nav_container, frame);

        String modelHeader = getModel().getHeader();
        if (modelHeader != null && !modelHeader.isEmpty()) {
            TextView headerTitle = (TextView)frame.findViewById(R.id.segmentNavHeaderTitle);
            int paddingTopRaw = getActivity().getResources().getDimensionPixelSize(R.dimen.segment_control_header_padding_top);
            int paddingBottomRaw = getActivity().getResources().getDimensionPixelSize(R.dimen.segment_control_header_padding_bottom);
            int paddingLeftRaw = getActivity().getResources().getDimensionPixelSize(R.dimen.segment_control_header_padding_left);
            int paddingRightRaw = getActivity().getResources().getDimensionPixelSize(R.dimen.segment_control_header_padding_right);
            headerTitle.setPadding(paddingLeftRaw, paddingTopRaw, paddingRightRaw, paddingBottomRaw);

            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(getModel().getHeader());
            headerTitle.setTextSize(this.getResources().getInteger(R.integer.large_font_size));
        }

        // Now that the layout is inflated, do some magic to tuck the right
        // fragments into the view as selected by the user
        this.segments = (RadioGroup)frame.findViewById(R.id.segmentedControl);
        // Must be registered before setupSegmentTabs and check(...), so that the initial check
        // below shows the first fragment through this listener.
        segments.setBackgroundColor(getResources().getColor(R.color.white));
        this.segments.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                Fragment targetFrag;
                // Hide the currently visible fragment (if it exists)
                String oldTag = fragIndex.get(lastSelectedIndex);
                targetFrag = getChildFragmentManager().findFragmentByTag(oldTag);
                if (targetFrag != null) {
                    ft.hide(targetFrag);
                }
                String newTag = fragIndex.get(checkedId);
                targetFrag = getChildFragmentManager().findFragmentByTag(newTag);
                if (targetFrag != null) {
                    ft.show(targetFrag);
                }
                ft.commit();
                // Runs the hide/show immediately, so the swap is complete before lastSelectedIndex
                // moves to the new id.
                getChildFragmentManager().executePendingTransactions();
                lastSelectedIndex = checkedId;
            }
        });
        // fragIndex and the buttons must exist before a segment is checked.
        this.setupSegmentTabs();

        if (lastSelectedIndex == -1 && segments.getChildCount() > 0) {
            this.segments.check(0);
        }
        else {
            this.segments.check(lastSelectedIndex);
        }
    }

    /**
     * This method instantiates a SegmentControlButton for each item in the
     * collection returned by the resource, and maps its index to the tag
     * of the proper fragment
     */
    private void setupSegmentTabs() {
        // Clean up previous state in cases when data changes and this fragment
        // isn't recreated.
        segments.removeAllViews();

        SegmentGroupModel model = this.getModel();
        List<NavigationItem> items = model.getItems();
        if (items != null) {
            fragIndex = new SparseArray<String>();
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();

            for (int i = 0; i < items.size(); i++) {
                NavigationItem item = items.get(i);
                if (item != null) {
                    String url = item.getUrlStringForRel("screen");
                    // The screen URL serves as the fragment tag, so child fragments that survived
                    // recreation are reused instead of created twice.
                    Fragment tabFragment = getChildFragmentManager().findFragmentByTag(url);
                    // If the fragment to handle this nav item doesn't already exist, create it
                    if (tabFragment == null) {
                        // Navigate to item:
                        Uri uri = Uri.parse(url);
                        tabFragment = Router.fragmentForUri(uri, this.getActivity());

                        // No fragment could be instantiated for this node
                        if (tabFragment == null)
                            continue;
                    }

                    if (!tabFragment.isAdded()) {
                        ft.add(R.id.segmentContent, tabFragment, url);
                    }

                    // By default, hide all fragments that haven't been displayed yet
                    ft.hide(tabFragment);
                    fragIndex.put(i, url);

                    // The second argument is false only for the last item.
                    SegmentControlButton tabButton = new SegmentControlButton(getActivity(), (i != items.size() - 1));
                    tabButton.setText(item.getTitle());
                    tabButton.setTextSize(this.getResources().getInteger(R.integer.small_font_size));
                    tabButton.setId(i);
                    segments.addView(tabButton);
                }
            }
            ft.commit();
            // Runs the adds immediately, so the fragments exist before the segment is checked in
            // updateView.
            this.getChildFragmentManager().executePendingTransactions();
        }
    }

}
