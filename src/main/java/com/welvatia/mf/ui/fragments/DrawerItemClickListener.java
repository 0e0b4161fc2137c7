package com.welvatia.mf.ui.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.fragments.Resource.NavigationDrawerFragment;
import com.welvatia.mf.ui.models.TabData;
import com.welvatia.mf.ui.models.navigation.NavigationItem;

import java.util.Stack;

/**
 * Handles taps in the navigation drawer. Tapping the entry that is already selected only closes
 * the drawer. Any other entry replaces the main content fragment and records it as a new tab
 * stack.
 */
public class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    private final NavigationDrawerFragment navFrag;
    private FragmentManager fragMgr;

    public DrawerItemClickListener(NavigationDrawerFragment navFrag) {
        this.navFrag = navFrag;
        fragMgr = navFrag.getFragmentManager();
    }

    @Override
    synchronized public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The comparison must come before updateSelectedNavItemIndex. After that call it would
        // always match.
        if (navFrag.getSelectedNavItemIndex() == position) {
            // The user selected the current item - just close the drawer.
            navFrag.getDrawerLayout().closeDrawer(Gravity.LEFT);
        } else {

            // Track the newly-selected item
            navFrag.updateSelectedNavItemIndex(position);

            // First we check if we already have a stack for the corresponding main navigation item
            Stack<TabData> fragStack = navFrag.getTabsStacks().get(navFrag.getSelectedNavItemIndex());
            Fragment frag;

            if(navFrag.isRestorePreviousViewInTab() == true) {
                // we just need to refresh the stack / view previously kept.
                frag = fragStack.peek().mFragment;
                // The restore flag is cleared here, so only this one selection reuses the kept
                // fragment.
                navFrag.setRestorePreviousViewInTab(false);

            }else if (fragStack != null && navFrag.get_uri().toString().equals(fragStack.peek().mUrl)) {
                // we already have a stack
                frag = fragStack.peek().mFragment;
            } else {
                // When there is no matching stack, a new fragment is resolved from the current
                // URI.
                frag = Router.fragmentForUri(navFrag.get_uri(), navFrag.getActivity());
            }

            // Check if the fragment exists first
            Fragment currentFrag  = fragMgr.findFragmentByTag(navFrag.get_url());;
            // Fragments are tagged with the URL. An instance already held by the manager under
            // that tag is put back instead of frag, and that instance is what gets recorded below.
            if (currentFrag == null) {
                // If fragment don't exist, we create a new one.
                Router.replaceResourceFragment(fragMgr, R.id.main, frag, navFrag.get_url());
            } else {
                //we need to reuse the same fragment and make nav work on the right data
                Router.replaceResourceFragment(fragMgr,R.id.main, currentFrag, navFrag.get_url());
                frag = currentFrag;
            }

            // push fragment in stack
            trackSelectedNavItem(navFrag.get_url(), navFrag.getNavItem(), frag);

            // Hide the keyboard when a new item is selected
            Activity act = navFrag.getActivity();
            // There is no window token to hide the keyboard from unless some view has focus.
            View focusedView = act.getCurrentFocus();
            if( focusedView != null) {
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Each selection stores a new stack holding one entry at the selected position. It never
     * pushes onto an existing stack.
     */
    private void trackSelectedNavItem(String url, NavigationItem navItem, Fragment frag) {
        // push the clicked link in a new stack
        TabData tabData = new TabData(url, navItem.getTitle());
        //keep track of the current fragment
        tabData.mFragment = frag;

        // add the new stack to the tab stacks
        Stack<TabData> tabStack = new Stack<TabData>();
        tabStack.push(tabData);

        // Stored at the selected position, which is where onItemClick reads stacks from.
        int index = navFrag.getSelectedNavItemIndex();
        while (navFrag.getTabsStacks().size() <= index) {
            navFrag.getTabsStacks().add(null);
        }
        navFrag.getTabsStacks().set(index, tabStack);
    }
}
