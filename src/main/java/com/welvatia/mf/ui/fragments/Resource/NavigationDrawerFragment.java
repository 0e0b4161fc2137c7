/*
 * Runs the app's side navigation drawer. Once the model loads, it builds one stack of tab entries
 * per navigation item, tracks which item is selected and the order items were visited, and turns
 * the back button into a walk back through web history, the current tab's stack and then earlier
 * items, ending in an exit dialog. Selection goes through updateSelectedNavItemIndex, which
 * records the history, sets the title and checked row, and copies cookies to the hosts of REFS tab
 * addresses. The instance is retained across configuration changes, so stacks and history outlive
 * the activity, while view references are fetched again in onActivityCreated. The first item
 * titled Settings is moved out of the model into a separate sticky footer list.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.CookieSync;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpClient;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.refs.RefsLoginProvider;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.adapters.NavigationDrawerAdapter;
import com.welvatia.mf.ui.fragments.DrawerItemClickListener;
import com.welvatia.mf.ui.fragments.NavigationDrawerToggle;
import com.welvatia.mf.ui.fragments.WebViewFragment;
import com.welvatia.mf.ui.models.TabData;
import com.welvatia.mf.ui.models.navigation.NavigationDrawerModel;
import com.welvatia.mf.ui.models.navigation.NavigationItem;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.ViewUtils;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * Fragment that drives the navigation drawer and keeps a back stack of tabs
 * for each navigation item.
 */
public class NavigationDrawerFragment extends ResourceFragment<NavigationDrawerModel> {

    public static final String TAG                = NavigationDrawerFragment.class.getName();
    /**
     * Preference key for the first-open check; a missing value reads as false, so the drawer opens
     * automatically.
     */
    private static final String HAS_USER_OPENED_NAV_DRAWER = "hasUserOpenedNavDrawer";

    private MainActivity                  activity;
    private DrawerLayout                  drawerLayout;
    private ListView                      drawerList;
    private ActionBarDrawerToggle         drawerToggleListener;
    private String                        appName;
    private NavigationDrawerAdapter       adapter;                                                        // custom adapter class
    private DrawerItemClickListener       drawerItemClickListener;
    private ImageView                     icon;
    private TextView                      label;
    private View                          logoutLayout;
    private ViewGroup                     headerWrapper;
    private int                           headerColor;
    private List<String>                  domainsList             = new ArrayList<String>();
    /**
     * One stack per model item, in the order of the model's list, so a drawer position doubles as
     * an index here; each stack's bottom entry is the item's root screen.
     */
    private List<Stack<TabData>>          tabsStacks              = new ArrayList<Stack<TabData>>();
    /**
     * When true, promptExitDialog does nothing, so neither back at the root nor the logout button
     * can leave the app.
     */
    public boolean                        preventAppClose;
    private boolean                       isRestorePreviousViewInTab;
    private String                        actionBarTitle;
    /**
     * Stays -1 until the first selection; onBackPressed finishes the activity while it is -1, and
     * most methods index tabsStacks with it, so they need a selection first.
     */
    private int                           selectedNavItemIndex    = -1;
    /**
     * Positions visited, oldest first; a position is pushed only when it differs from the top, so
     * selecting 0, 2, 2, 0 leaves [0, 2, 0].
     */
    private Stack<Integer>                navItemStack            = new Stack<Integer>();
    private NavigationItem                navItem;
    private String                        _url;                                                                                       // screen url of the selected nav item
    private Uri                           _uri;                                                                                       // parsed form of _url
    /**
     * Set only in onCreate when the REFS provider is active; a non-null value is what makes
     * updateSelectedNavItemIndex collect tab domains.
     */
    private HttpCookie                    refsSessionCookie       = null;
    private SharedPreferences             sharedPreferences;
    private ListView                      stickyFooterListView;
    private NavigationDrawerAdapter       footerAdapter;
    private ViewGroup                     drawerHeader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Exact class comparison, so a subclass of RefsLoginProvider does not count.
        boolean isRefsLoginProvider = UserAccount.getInstance().getLoginProvider() != null
                && UserAccount.getInstance().getLoginProvider().getClass() == RefsLoginProvider.class;

        if (isRefsLoginProvider) {
            final IHttpClient client = HttpClientWrapper.getSharedClient();
            if (client != null) {
                CookieStore cookieStore = client.getCookieManager().getCookieStore();
                List<HttpCookie> listCookies = cookieStore.getCookies();
                // Every cookie is checked, so if several are named REFSSessionID the last one in
                // the store's list is kept.
                for (final HttpCookie cookie : listCookies) {
                    if (cookie.getName().equals("REFSSessionID"))
                        this.refsSessionCookie = cookie;
                }
            }
        }

        // Retaining the instance keeps tabsStacks, navItemStack and the selection through
        // configuration changes.
        this.setRetainInstance(true);
    }

    /**
     * Back is consumed in order: the top tab's web history if it is a web view, then goBack for
     * the tab stack and item history.
     */
    public void onBackPressed() {
        if (this.selectedNavItemIndex == -1) {
            getActivity().finish();
        } else {
            final TabData topTabData = this.tabsStacks.get(this.selectedNavItemIndex).peek();
            final Fragment topTabDataFrag = topTabData.mFragment;
            // getClass comparison excludes subclasses of WebViewFragment; their back presses go
            // straight to goBack.
            boolean isTopTabDataAWebViewFrag = topTabDataFrag.getClass() == WebViewFragment.class;

            if (isTopTabDataAWebViewFrag) {
                WebView webView = ((WebViewFragment)topTabDataFrag).getWebView();

                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    } else {
                        // Goto previous tab unless the webview's history can still step back one entry
                        int sizeOfUrlsVisitedInWebView = webView.copyBackForwardList().getSize();
                        if (sizeOfUrlsVisitedInWebView > 1 && webView.canGoBackOrForward(-1)) {
                            webView.goBackOrForward(-1);
                            return;
                        }
                    }
                }
            }
            // Reached when the top fragment is not a web view, has no web view yet, or its history
            // can't step back.
            goBack();
        }
    }

    /**
     * Three cases on the selected tab: more than one entry pops the tab stack and the fragment
     * back stack together, keeping them aligned; one entry while only one item is in the history
     * asks to exit; otherwise it returns to the previous item. Example: history [0, 2] with tab 2
     * at one entry goes back to item 0.
     */
    private void goBack() {
        if (this.tabsStacks.get(this.selectedNavItemIndex).size() > 1) {
            this.tabsStacks.get(this.selectedNavItemIndex).pop();
            getFragmentManager().popBackStack();
        } else if ((this.navItemStack.size() == 1) && this.tabsStacks.get(this.selectedNavItemIndex).size() == 1) {
            promptExitDialog();
        } else {
            gotoPreviousNavItem();
        }

    }

    /**
     * Drops the current position and reselects the one below it, so [0, 2, 0] moves to 2; the
     * restore flag set here is read through isRestorePreviousViewInTab.
     */
    private void gotoPreviousNavItem() {
        this.navItemStack.pop();
        this.selectedNavItemIndex = this.navItemStack.peek();
        this.isRestorePreviousViewInTab = true;
        getFragmentManager().popBackStack();
    }

    /**
     * Renames only the top entry of the selected tab, so a selection must exist.
     */
    public void updateTabTitle(String title) {
        this.tabsStacks.get(this.selectedNavItemIndex).peek().mTitle = title;
    }

    /**
     * Builds a new toggle on each call; it is called once, in onActivityCreated, and that instance
     * is the one later synced and forwarded to.
     */
    private ActionBarDrawerToggle getDrawerToggleListener() {
        return new NavigationDrawerToggle(this, drawerLayout, R.string.mf_navigation_OpenDrawer, R.string.mf_navigation_CloseDrawer);
    }

    @Override
    protected void onModelDidLoad() {
        // initFooter runs first, so the Settings item has left the model's list before
        // initNavDrawerTracking builds a stack per remaining item.
        this.initFooter();
        this.initNavDrawerTracking();
    }

    @Override
    protected void updateView(FrameLayout view) {
        // A new listener is made on every view update; selectNavItemByFragment clicks through this
        // field, so it needs updateView to have run.
        this.drawerItemClickListener = new DrawerItemClickListener(this);

        // setting the nav drawer list adapter
        this.mActionBar.setDisplayShowTitleEnabled(true);
        this.adapter = new NavigationDrawerAdapter(this);
        this.drawerList.setAdapter(this.adapter);

        // using DrawerItemClickListener class for navigation item click listener
        this.drawerList.setOnItemClickListener(this.drawerItemClickListener);
        
        //If no item is selected yet, the first item is clicked; if the user has never opened the Navigation Drawer, it is then opened in order to inform the user about it
        if (this.adapter.getCount() > 0 && this.selectedNavItemIndex == -1) {
            // Drives the listener directly at position 0 with no view, the same way
            // selectNavItemByFragment does.
            this.drawerItemClickListener.onItemClick(null, null, 0, 0);
            if (!this.hasUserOpenedNavigationDrawer()) {
                this.drawerLayout.openDrawer(Gravity.LEFT);
                // Set after the simulated click, so while the drawer is first shown the bar reads
                // the app name.
                this.setTitle(this.appName);
            }
        }
        
        this.initHeader();
    }

    private void initFooter() {
        NavigationItem settings = null;
        List<NavigationItem> items = this.getModel().getItems();
        for (NavigationItem item : items) {
            // Case-insensitive match against the localized Settings title; only the first match
            // moves to the footer.
            if (item.getTitle().equalsIgnoreCase(this.getString(R.string.mf_settings_Settings))) {
                settings = item;
                break;
            }
        }
        
        if (settings != null) {
            // Removed from the model before the tab stacks are built, so this item gets no stack
            // of its own.
            this.getModel().getItems().remove(settings);
            List footerItems = Arrays.asList(settings);
            this.footerAdapter = new NavigationDrawerAdapter(this);
            this.footerAdapter.setItems(footerItems);
            this.stickyFooterListView.setAdapter(this.footerAdapter);
            // The item has left the model, so the drawer's listener, which opens model items by
            // position, can't open it: its screen is pushed on the current tab instead.
            final NavigationItem footerItem = settings;
            this.stickyFooterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Router.loadResourceFragment(Uri.parse(footerItem.getUrlStringForRel("screen")), getActivity(), footerItem.getTitle());
                }
            });
        }
    }

    private void initHeader() {

        String usernameStr = UserAccount.getInstance().getUserName();

        // A null or empty user name shows a fixed placeholder.
        if (usernameStr == null || usernameStr.isEmpty()) usernameStr = "Username N/A";

        this.label.setText(usernameStr);

        // making the logout label clickable
        this.logoutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The logout button reuses the exit flow, so preventAppClose and the demo warning
                // apply to it as well.
                promptExitDialog();
            }
        });

        this.headerWrapper.setBackgroundColor(getHeaderColor());

    }

    private void initNavDrawerTracking() {
        // Builds only when the list is empty, so a retained instance whose model loads again keeps
        // its stacks and history.
        if (this.tabsStacks.size() == 0) {
            for (NavigationItem item : (this.getModel().getItems())) {
                String url = item.getUrlStringForRel("screen");
                Uri uri = Uri.parse(url);
                final TabData tabData = new TabData(url, item.getTitle());
                // Each item's root fragment is created up front, before any tab is shown.
                tabData.mFragment = Router.fragmentForUri(uri, this.getActivity());

                // Only ResourceFragment roots get the item's title set here.
                if (tabData.mFragment instanceof ResourceFragment)
                    ((ResourceFragment<?>) tabData.mFragment).setTitle(item.getTitle());

                Stack<TabData> tabStack = new Stack<TabData>();
                tabStack.push(tabData);
                this.tabsStacks.add(tabStack);

            }
        }
    }

    @Override
    public Class<NavigationDrawerModel> resourceClass() {
        return NavigationDrawerModel.class;
    }

    /**
     * Swaps by identity and only when the original is the selected tab's top entry; otherwise
     * nothing changes.
     */
    public void replaceTabStackItem(Fragment originalFragment, Fragment newFragment) {
        final TabData peekedData = this.tabsStacks.get(this.selectedNavItemIndex).peek();

        if (peekedData.mFragment == originalFragment) {
            peekedData.mFragment = newFragment;
        }
    }

    /**
     * Pushes onto the selected tab only; goBack pops this stack and the fragment back stack one
     * step each, so they stay aligned only if each push pairs with one back stack entry.
     */
    public void updateTabStack(Fragment fragment, String title, Uri uri) {
        final TabData tabData = new TabData(uri.toString(), title);
        tabData.mFragment = fragment;
        this.tabsStacks.get(this.selectedNavItemIndex).push(tabData);
    }
    
    @Override
    public void setTitle(String title) {
        // A null title leaves the current one in place.
        if(title != null) {
            this.mActionBar.setTitle(title);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means this fragment only works inside MainActivity.
        this.activity = (MainActivity) this.getActivity();
        this.sharedPreferences = this.activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        this.mActionBar = this.activity.getSupportActionBar();
        this.mActionBar.setDisplayHomeAsUpEnabled(true);
        this.mActionBar.setHomeButtonEnabled(true);
        // getTitle returns a CharSequence; the cast assumes it is a String.
        this.appName = (String) this.activity.getTitle();
        // Views come from the activity's layout, not this fragment's view, and are looked up again
        // each time the activity is created.
        this.drawerLayout = (DrawerLayout) this.activity.findViewById(R.id.drawer_layout);
        this.drawerList = (ListView) this.activity.findViewById(R.id.drawerList);
        this.headerWrapper = (ViewGroup) this.activity.findViewById(R.id.headerInclude);
        this.logoutLayout = this.activity.findViewById(R.id.logoutLabel); // logout button in header
        this.label = (TextView) this.activity.findViewById(R.id.label); // username TextView in header
        this.icon = (ImageView) this.activity.findViewById(R.id.icon); // the user's profile image in header
        this.stickyFooterListView = (ListView) this.activity.findViewById(R.id.stickyFooterListView);
       
        // used to operate the drawer toggle (hamburger icon)
        this.drawerToggleListener = this.getDrawerToggleListener();
        this.drawerLayout.setDrawerListener(this.drawerToggleListener);
        
        // Opened here and again in updateView until the preference flag reads true.
        if (!this.hasUserOpenedNavigationDrawer()) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        
    }
  
    private boolean hasUserOpenedNavigationDrawer(){
        return this.sharedPreferences.getBoolean(HAS_USER_OPENED_NAV_DRAWER, false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Matches the hamburger icon to the drawer's current open state.
        this.drawerToggleListener.syncState();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.drawerToggleListener.onConfigurationChanged(newConfig);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the home button first; other items fall through to the default handling.
        return this.drawerToggleListener.onOptionsItemSelected(item) ? true : super.onOptionsItemSelected(item);
    }
   
    /**
     * Compares each tab's bottom entry, its root fragment, by identity; the first match is
     * selected as if clicked, with id -1, and no match does nothing.
     */
    public void selectNavItemByFragment(Fragment targetFrag) {

        for (int i = 0; i < this.tabsStacks.size(); i++) {
            TabData tabData = this.tabsStacks.get(i).get(0);

            if (tabData.mFragment == targetFrag) {
                this.drawerItemClickListener.onItemClick(null, null, i, -1);
                break;
            }
        }
    }
  
    public void updateSelectedNavItemIndex(int position) {
        // Consecutive repeats are not pushed, so reselecting the current item keeps a single entry
        // for it.
        if (this.navItemStack.size() == 0) {
            this.navItemStack.push(position);
        } else if (this.navItemStack.size() > 0 && this.navItemStack.peek() != position) {
            this.navItemStack.push(position);
        }

        this.selectedNavItemIndex = position;
        // The position indexes the model's items, so it must be in range for that list.
        this.navItem = this.getModel().getItems().get(this.getSelectedNavItemIndex());
        this._url = this.navItem.getUrlStringForRel("screen");
        this._uri = Uri.parse(this._url);

        if (this.refsSessionCookie != null) { //which means REFS login provider was used
            // The tab's target address sits in the screen URI's url query parameter; its host is
            // recorded once.
            String tabUrl = this._uri.getQueryParameter("url");

            if (tabUrl != null) {
                Uri tabUri = Uri.parse(tabUrl);
                String domain = tabUri.getHost();
                if (!domainsList.contains(domain)) {
                    this.domainsList.add(domain);
                }
            }
        }

        // Runs on every selection once any domain is known, so cookies are copied again even when
        // no domain was added.
        if (this.domainsList.size() > 0) {
            UserAccount.getInstance().setTabsDomains(this.domainsList);
            CookieSync.duplicateDefaultCookies(this.domainsList);
        }

        // update selected item and title, then close the drawer
        this.drawerList.setItemChecked(position, true);
        this.actionBarTitle = this.navItem.getTitle();
        this.setTitle(this.navItem.getTitle());
        this.drawerLayout.closeDrawer(Gravity.LEFT);
        
    }

    public boolean isNavDrawerOpen() {
        return this.drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    /**
     * Nothing happens while preventAppClose is set; a demo customer first gets the demo warning,
     * with showLogoutDialog wrapped in the Runnable passed to it.
     */
    private void promptExitDialog() {

        if (!this.preventAppClose) {
            if (UserAccount.getInstance().getCustomerRecord().isDemo()) {
                ViewUtils.showLeavingDemoModeWarningDialog(getActivity(), new Runnable() {
                    public void run() {
                        NavigationDrawerFragment.this.showLogoutDialog();
                    }
                });
            }
            else {
                showLogoutDialog();
            }
        }
    }

    /**
     * Only OK acts; cancel has a null listener, so it just closes the dialog.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.mf_generic_Confirm);
        builder.setMessage(R.string.mf_generic_Are_you_sure_you_want_to_exit_);

        String okStr = getResources().getString(android.R.string.ok);
        builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If a user connected session exists, destroy it as well.
                UserAccount userAcct = UserAccount.getInstance();
                // The account logs out before its provider, and both before the HTTP cache is
                // cleared and the logout-complete screen starts.
                if (userAcct != null) {
                    userAcct.logout();

                    if (userAcct.getLoginProvider() != null) {
                        userAcct.getLoginProvider().logout();
                    }
                }
                // clear the shared HTTP client's cache
                HttpClientWrapper.getSharedClient().clearCache();

                // final cleanup
                Log.i(TAG, "Logging out of app. Goodbye!");
                Intent intent = MainApplication.getInstance().getLogoutCompleteIntent();
                startActivity(intent);
                // Finishing removes this activity, so back from the logout screen does not return
                // here.
                getActivity().finish();
            }
        });
        String cancelStr = getResources().getString(android.R.string.cancel);
        builder.setNegativeButton(cancelStr, null);
        builder.show();
    }

    /**
     * Keeps the branding color's RGB and replaces its alpha with 178 of 255, about 70% opaque.
     * Example: 0xFF336699 gives r 51, g 102, b 153 and returns 0xB2336699.
     */
    public static int getHeaderColor(){
        int color = BrandingManager.getDefaultColorInt();
        int r = ((color >> 16) & 0xFF);  // Extract the RR byte
        int g = ((color >> 8) & 0xFF);  // Extract the GG byte
        int b = ((color) & 0xFF);  // Extract the BB byte
        int a = 178;//lower alpha = more transparent 50=~80% 178=70%
        
        return Color.argb(a, r, g, b);
    }

    // ///////////////////////////////////////////////////////////////////////
    // SETTERS AND GETTERS
    // ///////////////////////////////////////////////////////////////////////

    public String getActionBarTitle() {
        return this.actionBarTitle;
    }

    public void setActionBarTitle(String actionBarTitle) {
        this.actionBarTitle = actionBarTitle;
    }

    public String get_url() {
        return this._url;
    }

    public Uri get_uri() {
        return this._uri;
    }

    public boolean isRestorePreviousViewInTab() {
        return this.isRestorePreviousViewInTab;
    }

    public void setRestorePreviousViewInTab(boolean isRestorePreviousViewInTab) {
        this.isRestorePreviousViewInTab = isRestorePreviousViewInTab;
    }

    /**
     * Returns the field itself, so callers' changes affect back navigation directly.
     */
    public List<Stack<TabData>> getTabsStacks() {
        return this.tabsStacks;
    }

    /**
     * Replaces the whole list; initNavDrawerTracking only builds stacks when the list is empty.
     */
    public void setTabsStacks(List<Stack<TabData>> tabsStacks) {
        this.tabsStacks = tabsStacks;
    }

    public int getSelectedNavItemIndex() {
        return this.selectedNavItemIndex;
    }

    /**
     * Leaves navItemStack untouched, so back navigation still follows the recorded history.
     */
    public void setSelectedNavItemIndex(int selectedNavItemIndex) {
        this.selectedNavItemIndex = selectedNavItemIndex;
    }

    public NavigationItem getNavItem() {
        return this.navItem;
    }

    public void setNavItem(NavigationItem navItem) {
        this.navItem = navItem;
    }

    public DrawerLayout getDrawerLayout() {
        return this.drawerLayout;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

}
