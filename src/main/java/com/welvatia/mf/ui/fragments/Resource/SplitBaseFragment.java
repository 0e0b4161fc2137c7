/*
 * Base for a master/detail screen built from plain views at runtime. updateView builds a
 * horizontal LinearLayout holding a master FrameLayout, a one-pixel divider and a details
 * FrameLayout, then commits the subclass's master fragment into the master pane as a child
 * fragment. The pane ids are generated in onCreate and saved in onSaveInstanceState, so after
 * recreation the same ids are reused and the restored master is found by id. The fragment
 * registers as the master's navigation listener; a link followed from anywhere under the master
 * loads into the details pane when shouldDisplayDetailsView holds. Pane weights follow the
 * orientation and are reapplied on configuration change.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.util.LayoutViewIdGenerator;
import com.welvatia.mf.util.ViewUtils;

public abstract class SplitBaseFragment extends ResourceFragment  implements ResourceFragment.IResourceNavigation{

    // saved-state key for the id of the details container view
    public final static String DETAILS_CONTAINER_KEY = "mMasterDetailsContainerId";
    // saved-state key for the id of the master list container view
    public final static String MASTER_CONTAINER_KEY = "mMasterListContainerId";

    /**
     * Each orientation's two ratios add up to 1, matching the weightSum of 1 on the container. In
     * landscape on a 1000px-wide frame, the 1px divider leaves 999px, split into about 699px for
     * the master and 300px for the details.
     */
    private static final float MASTER_DETAILS_MASTER_PORTRAIT_RATIO = .6f;
    private static final float MASTER_DETAILS_DETAILS_PORTRAIT_RATIO = .4f;
    private static final float MASTER_DETAILS_MASTER_LANDSCAPE_RATIO = .7f;
    private static final float MASTER_DETAILS_DETAILS_LANDSCAPE_RATIO = .3f;
    /**
     * Ids of the two pane FrameLayouts; they must stay the same across recreation so child
     * fragments restored into these containers can be found again.
     */
    protected int mMasterDetailsContainerId;
    protected int mMasterListContainerId;
    /**
     * Null until generateSplitContainerViews runs; setMasterDetailWidths checks for that before
     * touching their layout params.
     */
    protected View mMasterPane;
    protected View mDetailPane;
    /**
     * Either looked up from the child fragment manager on restore or created once by
     * generateMasterFragment.
     */
    protected ResourceFragment mMasterFragment;

    public static void addDetailsKeyToFragment(Fragment fragment)
    {
        Bundle fragArguments = fragment.getArguments();
        if(fragArguments == null)
        {
            fragArguments = new Bundle();
        }
        // This marker makes shouldDisplayDetailsView return false for the marked fragment, so a
        // split screen shown in single-pane form does not split again.
        fragArguments.putBoolean("MasterDetailsFragmentKey", true);
        fragment.setArguments(fragArguments);
    }

    public static boolean fragmentContainsDetailsKey(Fragment fragment)
    {
        Bundle args = fragment.getArguments();
        // A fragment with no arguments, or with arguments lacking the key, reads as unmarked.
        return args != null && args.getBoolean("MasterDetailsFragmentKey");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ( savedInstanceState != null) {
            mMasterListContainerId = savedInstanceState.getInt(MASTER_CONTAINER_KEY);
            mMasterDetailsContainerId = savedInstanceState.getInt(DETAILS_CONTAINER_KEY);
            // The child fragment manager restores children into their saved containers, so the
            // master is looked up by its saved id; generateMasterFragment then skips creating a
            // second one.
            mMasterFragment = (ResourceFragment) getChildFragmentManager().findFragmentById(mMasterListContainerId);
        } else {
            // A fresh instance takes newly generated ids, which onSaveInstanceState then stores
            // for reuse.
            mMasterListContainerId = LayoutViewIdGenerator.generateViewId();
            mMasterDetailsContainerId = LayoutViewIdGenerator.generateViewId();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(MASTER_CONTAINER_KEY, mMasterListContainerId);
        savedInstanceState.putInt(DETAILS_CONTAINER_KEY, mMasterDetailsContainerId);
    }

    @Override
    protected void startRefresh() {
    }

    @Override
    public void notificationPosted(String notification, Object sender, Object data) {

    }

    @Override
    protected void updateView(FrameLayout view) {
        // The container views must be in the hierarchy before the master fragment is committed
        // into the one carrying mMasterListContainerId.
        generateSplitContainerViews(view);
        generateMasterFragment();
    }

    protected boolean isInMasterPane(Fragment fragment)
    {
        Fragment temp = fragment;
        // Walks up the parent chain, so a link from a fragment nested anywhere inside the master
        // also counts as coming from the master pane.
        while(temp != null)
        {
            if(temp == mMasterFragment)
            {
                return true;
            }
            temp = temp.getParentFragment();
        }
        return false;
    }
    @Override
    public boolean onNavigationToLink(ResourceFragment fragment, Link link) {
        // Returns true only when the link was loaded into the details pane; on phones or in a
        // marked fragment it returns false and leaves the link unhandled here.
        if(isInMasterPane(fragment) && shouldDisplayDetailsView())
        {
            Router.loadResourceFragmentContainer(Uri.parse(link.getHref()),getActivity(), mMasterDetailsContainerId, this);
            return true;
        }
        return false;
    }

    public void generateSplitContainerViews(FrameLayout frame)
    {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // With a weightSum of 1 the pane weights read directly as fractions of the space left
        // after the divider.
        container.setWeightSum(1);
        container.setLayoutParams(layoutParams);

        // Panes start at MATCH_PARENT width; when setMasterDetailWidths does nothing, as on
        // phones, the master pane therefore takes the full width.
        mMasterPane = addContainerPaneWithId(container, mMasterListContainerId);

        container.addView(getDivider());

        mDetailPane = addContainerPaneWithId(container, mMasterDetailsContainerId);

        // Runs after both panes exist because it rewrites their layout params.
        setMasterDetailWidths(getResources().getConfiguration());

        frame.addView(container);
    }
    /*
    add the master fragment from this provider.
     */
    protected void generateMasterFragment()
    {
        // Keeps a master restored in onCreate, or created by an earlier updateView, from being
        // created and added a second time.
        if(mMasterFragment == null) {
            mMasterFragment = createMasterFragment();
            mMasterFragment.setNavigationListener(this);
            addFragToView("", mMasterListContainerId, mMasterFragment);
        }
    }
    protected abstract ResourceFragment createMasterFragment();

    @TargetApi(16)
    View getDivider() {
        LinearLayout divider = new LinearLayout(getActivity());
        // One pixel wide and the full height of the container.
        divider.setLayoutParams(new LinearLayout.LayoutParams(1, FrameLayout.LayoutParams.MATCH_PARENT));
        divider.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        // setBackground exists only from API 16; older devices keep just the dark grey colour set
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            divider.setBackground(getResources().getDrawable(R.drawable.divider));
        }
        return divider;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // apply split view ratios
        setMasterDetailWidths(newConfig);
    }

    protected final boolean shouldDisplayDetailsView() {
        boolean shouldDisplay = false;
        // True only on a tablet screen and only when this fragment lacks the details marker.
        if (ViewUtils.isTabletScreen(getActivity())) {
            // check that our fragment does not already contain a details view
            getArguments();
            if (!fragmentContainsDetailsKey(this)) {
                // load master list
                shouldDisplay = true;
            }
        }
        return shouldDisplay;
    }

    /**
     * This method finds the outermost SplitBaseFragment in the ancestry of this fragment
     * @return the outermost split fragment, or this fragment if there is no other
     */
    protected SplitBaseFragment getRootSplitBaseFragment()
    {
        // rootFragment is overwritten at each SplitBaseFragment found while walking up, so the
        // last match, the outermost one, is returned; with no split ancestor this fragment itself
        // is returned.
        SplitBaseFragment rootFragment = this;
        ResourceFragment tempFragment = this;
        while(tempFragment != null)
        {
            if(tempFragment instanceof SplitBaseFragment)
            {
                rootFragment = (SplitBaseFragment)tempFragment;
            }
            // Each parent is cast to ResourceFragment, so the walk expects every ancestor up to
            // the top to be a ResourceFragment.
            tempFragment = (ResourceFragment) tempFragment.getParentFragment();
        }
        return rootFragment;
    }

    protected Fragment getDetailFragment() {
        FragmentManager fragManager = getChildFragmentManager();
        // Null while nothing has been placed in the details container.
        return fragManager.findFragmentById(mMasterDetailsContainerId);
    }

    /*
    helper method to set left and right panel widths
    based on whether or not the device is in portrait mode
     */
    private void setMasterDetailWidths(Configuration config) {
        // Called both when the containers are built and on configuration change; before the panes
        // exist, or on phones, nothing is changed. In portrait the weights become 0.6 and 0.4.
        if (shouldDisplayDetailsView() && mMasterPane != null && mDetailPane != null) {
            float masterWidth = 0f;
            float detailWidth = 0f;
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                masterWidth = MASTER_DETAILS_MASTER_LANDSCAPE_RATIO;
                detailWidth = MASTER_DETAILS_DETAILS_LANDSCAPE_RATIO;
            } else {
                masterWidth = MASTER_DETAILS_MASTER_PORTRAIT_RATIO;
                detailWidth = MASTER_DETAILS_DETAILS_PORTRAIT_RATIO;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMasterPane.getLayoutParams();
            // A zero width lets the weight alone size the pane; a full width would invert the ratio.
            params.width = 0;
            params.weight = masterWidth;
            mMasterPane.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) mDetailPane.getLayoutParams();
            params.width = 0;
            params.weight = detailWidth;
            mDetailPane.setLayoutParams(params);
        }
    }

    /*
    helper method to add a fragment to an existing View
    will only do something, if the specific instance is not already in the view
     */
    protected void addFragToView(String url, int frameId, Fragment frag) {
        // The isAdded check makes repeated calls with the same instance harmless; only a fragment
        // not yet added is placed into the frame.
        if (frag != null && !frag.isAdded()) {
            Router.replaceResourceFragment(getChildFragmentManager(), frameId, frag, url);
        }
    }

    private View addContainerPaneWithId(LinearLayout container, int id) {
        FrameLayout view = new FrameLayout(getActivity());
        // The id turns this FrameLayout into a container that child fragment transactions can
        // target.
        view.setId(id);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
