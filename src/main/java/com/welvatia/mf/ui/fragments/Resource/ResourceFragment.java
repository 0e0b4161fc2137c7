/*
 * Abstract base fragment that shows one resource model, got either by fetching it from a URL or by
 * restoring it from saved state. Subclasses supply the model class and draw the content into a
 * FrameLayout. Every model swap follows the same path: handleModelWillLoad, then setModel (which
 * marks the model dirty), then handleModelDidLoad, which connects the refresh observer, the
 * JavaScript scope, the menu, the title and the view, and then clears the dirty flag. A
 * pull-to-refresh gesture, or a refresh notification whose data matches the model's refresh key,
 * drops the URL from the shared client's cache and fetches it again, and mIsRefreshing keeps two
 * refreshes from overlapping. The action menu is built from the model's actions, and each action's
 * list index is stored in its menu group id.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.android.volley.AuthFailureError;
import com.welvatia.mf.R;
import com.welvatia.mf.javascript.JavaScript;
import com.welvatia.mf.javascript.JavaScriptScope;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpClient;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.ui.adapters.layout.RichMediaModelViewAdapter;
import com.welvatia.mf.ui.fragments.MenuActionProvider;
import com.welvatia.mf.ui.fragments.ModalDialogFragment;
import com.welvatia.mf.ui.fragments.StandardDialogFragment;
import com.welvatia.mf.ui.fragments.commands.CommandFactory;
import com.welvatia.mf.ui.fragments.commands.RefreshCommand;
import com.welvatia.mf.ui.models.CommandModel;
import com.welvatia.mf.ui.models.INotificationObserver;
import com.welvatia.mf.ui.models.JavaScriptModel;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.NotificationCenter;
import com.welvatia.mf.ui.models.RefreshModel;
import com.welvatia.mf.ui.models.ResourceFragmentModel;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.layout.BaseFragmentModel;
import com.welvatia.mf.ui.views.CustomSwipeRefreshLayout;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.ToastUtils;
import com.welvatia.mf.util.ViewUtils;

import java.util.List;

import org.apache.http.HttpEntity;

/**
 * T is the concrete model type that resourceClass returns; the observer interface lets the
 * fragment receive the refresh notifications registered in initObserver.
 */
public abstract class ResourceFragment<T extends ResourceFragmentModel> extends Fragment implements INotificationObserver
{
    /**
     * Argument key for a boolean; when it is true, isFormSpawned reports true and
     * onCreateOptionsMenu adds no action items.
     */
    public static final String FORM_SPAWNED_FRAGMENT_KEY = "FormSpawnedFragmentKey";
    public static final String MASTER_DETAILS_FRAGMENT_KEY = "MasterDetailsFragmentKey";

    /**
     * Compared case-insensitively with action titles; a match becomes an icon-only "new" button
     * instead of a text item.
     */
    private static final String ADD = "{add}";
    /**
     * A base item with this title that also has sub-actions loses its text and shows the overflow
     * icon instead.
     */
    private static final String MORE = "More";

    // the amount of menu items before submenus begin
    public static final int SUBMENU_ACTION_ID_BASE = 1;

    // the amount of menu items before actions begin
    public static final int MENU_ACTION_ID_BASE = 2;

    // the id of the submit menu action
    public static final int SUBMIT_MENU_ACTION_ID = SUBMENU_ACTION_ID_BASE;

    /**
     * Keys in the saved-instance Bundle, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String URL_KEY = "UrlKey";
    private static final String MODEL_KEY = "ModelKey";
    private static final String MODEL_LOAD_DATE_KEY = "ModelLDKey";
    private static final String TITLE_KEY = "TitleKey";

    private static final String TAG = ResourceFragment.class.getName();

    /**
     * Static, so it is shared by every instance in the process rather than held per fragment; it
     * is only read and written through the static accessors.
     */
    private static StandardDialogFragment activePopup = null;

    protected ActionBar mActionBar;

    private String mTitle;
    private Uri mUrl;
    /**
     * Milliseconds from SystemClock.elapsedRealtime at the last successful fetch; zero means no
     * fetch time is recorded, and a zero value is not saved.
     */
    private long mModelLoadedDate;
    private T mModel;
    /**
     * Set by setModel and cleared only at the end of a completed handleModelDidLoad, so a model
     * set while there is no view (or while detached) is finished later by onCreateView or onStart.
     */
    private boolean mIsModelDirty;
    private ModalDialogFragment mModalFragment;
    /**
     * When this is set, it receives each loaded model, and onCreateOptionsMenu adds no action
     * items.
     */
    private BaseFragmentModel mLayoutFragmentModel;
    /**
     * Created once in onCreate; initJavaScriptContext adds the model's functions to it on each
     * load.
     */
    private JavaScriptScope mJsScope;
    private IResourceNavigation navigationListener;
    /**
     * True from startRefresh until handleModelDidRefresh, and also used by loadUri to decide
     * whether to run the refresh hooks.
     */
    private boolean mIsRefreshing;
    protected SwipeRefreshLayout mRefreshControl;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The scope must exist before any model load, because handleModelDidLoad calls
        // initJavaScriptContext.
        mJsScope = JavaScript.createScope();
        mIsRefreshing = false;

        if (savedInstanceState != null)
        {
            CharSequence retainedTitleChars = savedInstanceState.getCharSequence(TITLE_KEY);
            // The title was saved from the action bar as a CharSequence, so it is converted back
            // to a String here.
            String retainedTitle = retainedTitleChars != null ? retainedTitleChars.toString() : null;
            if(retainedTitle != null)
            {
                setTitle(retainedTitle);
            }

            String retainedUrl = savedInstanceState.getString(URL_KEY);
            if (retainedUrl != null)
            {
                mUrl = Uri.parse(retainedUrl);
            }

            String retainedModel = savedInstanceState.getString(MODEL_KEY);
            if (retainedModel != null)
            {
                // No view exists yet during onCreate, so setData only parses and stores the model
                // and marks it dirty; the load callbacks run later.
                setData(retainedModel);
            }

            // getLong returns 0 when the key is absent, which matches the case where
            // onSaveInstanceState skipped a zero timestamp.
            mModelLoadedDate = savedInstanceState.getLong(MODEL_LOAD_DATE_KEY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The action bar is fetched only when the host is an ActionBarActivity; otherwise it stays
        // null, and updateTitle and onSaveInstanceState skip the title.
        if(getActivity() instanceof ActionBarActivity){
            mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        if (mUrl != null)
        {
            savedInstanceState.putString(URL_KEY, mUrl.toString());
        }
        if (mModel != null)
        {
            // The model is stored as Gson JSON; onCreate rebuilds it through setData(String),
            // which uses resourceClass() to pick the type.
            String modelString = GsonContainer.getGson().toJson(mModel);
            savedInstanceState.putString(MODEL_KEY, modelString);
        }
        if (mModelLoadedDate != 0)
        {
            savedInstanceState.putLong(MODEL_LOAD_DATE_KEY, mModelLoadedDate);
        }
        // The title shown in the action bar is saved, not mTitle, so the title restored is the one
        // the user actually saw.
        if(mActionBar != null && mActionBar.getTitle() != null)
        {
            savedInstanceState.putCharSequence(TITLE_KEY, mActionBar.getTitle());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;

        if (getModel() == null)
        {
            // A placeholder progress bar is shown until a model arrives; handleModelDidLoad can
            // then rebuild the content only if getView() is a FrameLayout.
            view = inflater.inflate(R.layout.progress_bar, null);
        }
        else
        {
            // The model was set before a view existed (for example, restored state). getView() is
            // still null inside this call, so handleModelDidLoad skips its own view rebuild, and
            // updateView below fills the new layout.
            if (hasModelChanged())
            {
                handleModelDidLoad();
            }
            FrameLayout layout = new FrameLayout(inflater.getContext());
            view = layout;
            updateView(layout);
        }

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // A zero in either value means no staleness rule applies, and a present model is kept. For
        // example, a model loaded at 10000 ms since boot with staleAfterSeconds 30 expires at 40000. A
        // start at 45000 refetches it.
        long currentDate = 0;
        long modelExpiryDate = 0;

        // Check if stale date has passed
        if (mModel != null)
        {
            RefreshModel refresh = mModel.getRefresh();
            if (refresh != null && refresh.getStaleAfterSeconds() != null)
            {
                int refreshAfterSeconds = refresh.getStaleAfterSeconds();
                currentDate = SystemClock.elapsedRealtime();

                // Expiry is granted for the next number of seconds after the model loaded (stale after in ms)
                modelExpiryDate = mModelLoadedDate + (refreshAfterSeconds * 1000);
            }
        }

        // The model is kept when no staleness rule applies or it is still fresh; otherwise the
        // code falls through to a fetch. Without a model, the code always fetches.
        if (mModel != null && (currentDate == 0 || modelExpiryDate == 0 || (currentDate < modelExpiryDate)))
        {
            if (hasModelChanged())
            {
                handleModelDidLoad();
            }
            else
            {
                // The model is unchanged, so only the options menu needs rebuilding for this host.
                invalidateMenuOption();
            }
        }
        else
        {
            // Covers both a missing model and an expired one; loadUri does nothing useful unless a
            // URL or a model is set.
            loadUri();
        }

        if (mModel != null && mModel.getTitle() != null)
        {
            setTitle(mModel.getTitle());
        }
        updateTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // These three request codes are handed to RichMediaModelViewAdapter; every other code goes
        // to the base Fragment handling.
        if (requestCode == 100
                || requestCode == 200
                || requestCode == 400)
        {
            RichMediaModelViewAdapter.onActivityResult(this, requestCode, resultCode, data);
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * True when setModalFragment has attached this fragment to a modal dialog; modal fragments add
     * no menu items and leave the action bar title alone.
     */
    protected final boolean isInModal()
    {
        return mModalFragment != null;
    }

    /**
     * Registers for refresh notifications only when the model has a refresh key and a URL exists,
     * and never registers twice. This pairs with the removal in handleModelWillLoad.
     */
    private void initObserver(){
        if (hasRefresh())
        {
            RefreshModel refreshModel = mModel.getRefresh();
            String refreshKey = refreshModel.getKey();
            if (refreshKey != null && !NotificationCenter.isListening(this, RefreshCommand.REFRESH_COMMAND_NOTIFICATION))
            {
               NotificationCenter.addObserver(this, RefreshCommand.REFRESH_COMMAND_NOTIFICATION);
            }
        }
    }

    /**
     * Drops the refresh observer before the model is replaced; handleModelDidLoad adds it back if
     * the new model still has a refresh key.
     */
    private void handleModelWillLoad()
    {
        if (hasRefresh())
        {
            NotificationCenter.removeObserver(this, RefreshCommand.REFRESH_COMMAND_NOTIFICATION);
        }

        onModelWillLoad();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes every registration this fragment holds, not only the refresh one.
        NotificationCenter.removeObserver(this);
    }

    protected void onModelWillLoad(){

    }

    /**
     * Skipped entirely while detached or being removed; in that case the dirty flag stays set, so
     * onCreateView or onStart finishes the load later. setResourceFragment runs first so the model
     * is linked to this fragment before the observer, JavaScript and subclass hooks run.
     */
    private void handleModelDidLoad()
    {
        if (!isDetached())
        {
            if(!isRemoving())
            {
                mModel.setResourceFragment(this);
                initObserver();
                initJavaScriptContext();
                onModelDidLoad();
                if (isInModal())
                {
                    mModalFragment.onChildModelDidLoad(this);
                }

                if (mLayoutFragmentModel != null)
                {
                    // Passes the new model to the layout model that hosts this fragment.
                    mLayoutFragmentModel.setData(mModel);
                }

                if (getActivity() != null)
                {
                    invalidateMenuOption();

                    if (mModel.getTitle() != null)
                    {
                        setTitle(mModel.getTitle());
                    }

                    updateTitle();
                }

                // The cast assumes the root came from the model branch of onCreateView; the old
                // content is cleared so that updateView does not add to it.
                FrameLayout frame = (FrameLayout) getView();
                if (frame != null)
                {
                    frame.removeAllViews();
                    updateView(frame);
                }
                mIsModelDirty = false;
            }
        }
    }

    protected void onModelDidLoad(){

    }

    protected void resetDirtyState(){

    }

    /**
     * An auth failure opens the 401 dialog, whose callback calls loadUri again to retry the same
     * URL. Any other failure shows a toast. Nothing is shown when there is no host activity.
     */
    void handleLoadFailed(Throwable t)
    {
        if (t != null && t.getLocalizedMessage() != null)
        {
            Log.i(TAG, t.getLocalizedMessage());
        }

        if (t instanceof AuthFailureError )
        {
            // if deauthorized, show the 401 error dialog
            if (getActivity() != null)
            {
                ViewUtils.create401ErrorDialog(getActivity(),
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // allow the specific screen to attempt to re-load if possible
                                loadUri();
                            }
                        });
            }
        }
        else if (getActivity() != null)
        {
            String msg = getActivity().getString(R.string.mf_error_ErrorLoadingScreen);
            if (t != null && t.getLocalizedMessage() != null)
            {
                // The error string is a format pattern that takes the exception message; a
                // throwable that is null or has no message uses the separate no-message string.
                msg = String.format(msg, t.getLocalizedMessage());
            }
            else
            {
                msg = getActivity().getString(R.string.mf_error_ErrorLoadingScreenNoMessage);
            }

            ToastUtils.makeText(getActivity(), msg);
        }
    }

    private void handleModelWillRefresh()
    {
        if (mRefreshControl != null)
        {
            mRefreshControl.setRefreshing(true);
            int defaultColor = BrandingManager.getDefaultColorInt();
            // The refresh spinner cycles between the brand's default color and white.
            mRefreshControl.setColorSchemeColors(defaultColor, Color.WHITE, defaultColor, Color.WHITE);
        }

        onModelWillRefresh();
    }

    private void handleModelDidRefresh()
    {
        // The flag is cleared on both success and failure, so a later startRefresh can run again.
        mIsRefreshing = false;
        if (mRefreshControl != null)
        {
            mRefreshControl.setRefreshing(false);
        }

        onModelDidRefresh();
    }

    protected void onModelWillRefresh(){

    }

    protected void onModelDidRefresh(){

    }

    abstract protected Class<T> resourceClass();

    /**
     * Fetches the model asynchronously when a URL or model exists. On success it runs will-load,
     * stamps the load time, stores the model, runs did-load, and then ends any refresh in
     * progress. Failure reports the error and also ends the refresh.
     */
    private void loadUri()
    {
        if (mUrl != null || mModel != null)
        {

            if (mIsRefreshing)
            {
                handleModelWillRefresh();
            }

            ResourceModel.fetchModelAtUri(resourceClass(), mUrl, new ResourceModel.ResourceModelListener<T>(){
                @Override
                public void modelLoaded(T model)
                {
                    handleModelWillLoad();
                    // The load time is taken when the response arrives, and onStart measures
                    // staleness from it.
                    mModelLoadedDate = SystemClock.elapsedRealtime();
                    setModel(model);
                    handleModelDidLoad();
                    if (mIsRefreshing)
                    {
                        handleModelDidRefresh();
                    }
                }

                @Override
                public void modelLoadFailed(Throwable t)
                {
                    handleLoadFailed(t);
                    if (mIsRefreshing)
                    {
                        handleModelDidRefresh();
                    }
                }
            });
        }
        else
        {
            // With nothing to load, the frame is cleared and the subclass draws its empty state.
            FrameLayout frame = (FrameLayout) getView();
            if (frame != null)
            {
                frame.removeAllViews();
            }
            updateView(frame);
        }
    }

    abstract protected void updateView(FrameLayout frameLayout);

    /**
     * Each base action gets the group id MENU_ACTION_ID_BASE plus its list index; for example, the
     * third action (index 2) gets group 4. onOptionsItemSelected subtracts the base to find the
     * action again.
     */
    private void addActionMenuOptions(final Menu menu, final List<CommandModel> baseActions)
    {
        int menuActionCounter = MENU_ACTION_ID_BASE;
        for (final CommandModel baseAction : baseActions)
        {
            final List<CommandModel> subActions = baseAction.getActions();
            MenuItem baseMenuItem = null;

            String title = baseAction.getTitle();
            // The localized "complete" label; a matching title becomes an icon-only complete
            // button.
            String completeString = getResources().getString(R.string.mf_form_complete).toLowerCase();

            if (title.equalsIgnoreCase(ADD))
            {
                baseMenuItem = getIconOnlyButton(R.drawable.ic_action_content_new, menu, menuActionCounter);
            }
            else if (title.equalsIgnoreCase(completeString))
            {
                baseMenuItem = getIconOnlyButton(R.drawable.ic_action_complete, menu, menuActionCounter);
            }
            else
            {
                // Text items use item id 0, the same as icon-only buttons, so in
                // onOptionsItemSelected a base item always resolves to its base action.
                baseMenuItem = menu.add(menuActionCounter,
                        0,
                        0,
                        baseAction.getTitle());
            }

            MenuItemCompat.setShowAsAction(baseMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
            if (subActions != null && !subActions.isEmpty())
            {
                // Icon-only buttons have an empty title here, so only text items can match MORE.
                String baseMenuItemTitle = (String) baseMenuItem.getTitle();
                if (baseMenuItemTitle.equalsIgnoreCase(MORE))
                {
                    baseMenuItem.setTitle(null);
                    baseMenuItem.setIcon(R.drawable.ic_action_overflow);
                }

                // The provider gets the same group number so that its sub-items map back to the
                // same base action.
                MenuItemCompat.setActionProvider(baseMenuItem,
                        new MenuActionProvider(getActivity(), menuActionCounter, subActions));
            }
            menuActionCounter++;
        }
    }

    /**
     * Adds an item with an empty title and item id 0 in the given group, showing only the icon.
     */
    public static MenuItem getIconOnlyButton(int resId, Menu menu, int menuActionCounter)
    {
        MenuItem menuItem = menu.add(menuActionCounter, 0, 0, "");
        menuItem.setIcon(resId);
        return menuItem;
    }

    private boolean isFormSpawned()
    {
        Bundle args = getArguments();
        return args != null && args.getBoolean(ResourceFragment.FORM_SPAWNED_FRAGMENT_KEY);
    }

    /**
     * Only a top-level fragment invalidates the activity menu; child fragments leave the menu to
     * their parent.
     */
    private void invalidateMenuOption()
    {
        if (getParentFragment() == null)
        {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // Action items are added only for a top-level, non-drawer fragment that is not
        // form-spawned, not modal and not hosted by a layout model.
        if (this.getClass() != NavigationDrawerFragment.class
                && getParentFragment() == null
                && !isFormSpawned()
                && !isInModal()
                && getLayoutFragmentModel() == null)
        {
            if (mModel != null)
            {
                List<CommandModel> actions = getModel().getActions();
                if(actions != null && !actions.isEmpty())
                {
                    addActionMenuOptions(menu, actions);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean returnValue = false;
        if (this.getClass() != NavigationDrawerFragment.class && getModel() != null)
        {
            // Hides the soft keyboard before running a command, so the focused input does not stay
            // open over the result.
            if (getActivity().getWindow().getCurrentFocus() != null)
            {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(),0);
            }

            // Example: group 4 with item id 0 gives menuId 2 and submenuId -1, which selects
            // action 2. Group 4 with item id 3 selects sub-action 2 of action 2.
            int menuId = item.getGroupId();
            menuId = menuId - MENU_ACTION_ID_BASE;

            int submenuId = item.getItemId() - 1;

            List<CommandModel> models = getModel().getActions();
            if (models != null && menuId >= 0 && models.get(menuId) != null )
            {
                CommandModel action;
                List<CommandModel> subActions = models.get(menuId).getActions();
                if (submenuId >= 0 && subActions != null && subActions.get(submenuId) != null)
                {
                    action = subActions.get(submenuId);
                }
                else
                {
                    action = models.get(menuId);
                }

                // Runs the chosen action's links with this fragment as the context, together with
                // the action's dialog.
                CommandFactory.executeCommands(action.getLinks(), this, action.getDialog());
                returnValue = true;
            }
            else
            {
                // Items outside the action groups (negative menuId) go to the default handling.
                returnValue = super.onOptionsItemSelected(item);
            }
        }
        else
        {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    /**
     * The title is applied only for a top-level, non-modal fragment with an action bar, and only
     * while the navigation drawer fragment exists and is closed.
     */
    void updateTitle()
    {
        NavigationDrawerFragment navDrawerFrag = (NavigationDrawerFragment)getActivity().getSupportFragmentManager()
                .findFragmentByTag(NavigationDrawerFragment.TAG);
        if(!isInModal() && mActionBar != null && getParentFragment() == null && navDrawerFrag!=null && !navDrawerFrag.isNavDrawerOpen())
        {
            mActionBar.setTitle(mTitle);
        }
    }

    /**
     * Returns null in this class; it is public and not final, so subclasses can return an entity.
     */
    public HttpEntity getResponseCommandEntity()
    {
        return null;
    }

    @Override
    public void notificationPosted(String notification, Object sender, Object data)
    {
        // Notification data is compared with this model's refresh key, so only fragments whose key
        // matches start a refresh.
        if (notification.equals(RefreshCommand.REFRESH_COMMAND_NOTIFICATION))
        {
            if (hasRefresh())
            {
                String key = mModel.getRefresh().getKey();
                if (data.equals(key))
                {
                    startRefresh();
                }
            }
        }
    }

    protected boolean hasRefresh()
    {
        // A refresh needs a model, a URL to refetch from, and refresh settings on the model.
        return mModel != null &&  mUrl != null && getModel().getRefresh() != null;
    }

    protected void startRefresh()
    {
        // If a refresh is already running, the call is ignored. Otherwise the URL is removed from
        // the shared client's cache before loadUri fetches it again.
        if (!mIsRefreshing)
        {
            mIsRefreshing = true;
            IHttpClient client = HttpClientWrapper.getSharedClient();
            client.removeUrlFromCache(mUrl.toString());
            loadUri();
        }
    }

    /**
     * Removes any earlier refresh wrapper and detaches swipeableArea from its old parent, because
     * a view can have only one parent. Only a ScrollView or ListView on a refreshable model is
     * wrapped in a swipe layout; anything else is added to parentView directly.
     */
    protected void insertSwipeToRefresh(ViewGroup parentView, View swipeableArea)
    {
        if (mRefreshControl != null)
        {
            mRefreshControl.removeAllViews();
            if (mRefreshControl.getParent() != null)
            {
                ViewGroup refreshParent = (ViewGroup) mRefreshControl.getParent();
                refreshParent.removeView(mRefreshControl);
            }
            mRefreshControl = null;
        }

        if (swipeableArea.getParent() != null)
        {
            ViewGroup swipeParent = (ViewGroup) swipeableArea.getParent();
            swipeParent.removeView(swipeableArea);
        }

        if ((swipeableArea instanceof ScrollView || swipeableArea instanceof ListView) && hasRefresh())
        {
            mRefreshControl = new CustomSwipeRefreshLayout(getActivity());
            setupSwipeRefreshLayout(mRefreshControl);

            mRefreshControl.addView(swipeableArea);

            parentView.addView(mRefreshControl);
        }
        else
        {
            parentView.addView(swipeableArea);
        }
    }

    /**
     * A pull gesture goes through startRefresh, so it follows the same overlap guard and cache
     * removal as a notification.
     */
    void setupSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout)
    {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                startRefresh();
            }
        });
    }

    public void setData(String modelJson)
    {
        // Parses the JSON into the subclass's model type, then follows the same path as setting a
        // model object.
        T parsedModel = GsonContainer.convertResourceJson(resourceClass(), modelJson);
        setData(parsedModel);
    }

    public void setData(T model)
    {
        // The load callbacks run only when a view exists; otherwise the dirty flag set by setModel
        // lets onCreateView or onStart finish the load.
        View view = getView();
        if (view != null)
        {
            handleModelWillLoad();
        }

        setModel(model);

        if (view != null)
        {
            handleModelDidLoad();
        }
    }

    /**
     * Joins all JavaScript data, splits it on "function ", and registers each piece by the text
     * before its first '('. For example, "function a(x){}function b(){}" splits into "", "a(x){}"
     * and "b(){}", which registers a and b with the "function " prefix restored; the empty first
     * piece is skipped.
     */
    protected void initJavaScriptContext()
    {
        StringBuilder functionBuilder = new StringBuilder();
        List<JavaScriptModel> jsModelArray = getModel().getJavascript();
        if (jsModelArray != null)
        {
            for (JavaScriptModel jsModel : jsModelArray)
            {
                functionBuilder.append(jsModel.getData());
            }
        }

        String[] functions = functionBuilder.toString().split("function ");
        for (String function : functions)
        {
            if (function != null && function.trim().length() > 0 && function.indexOf('(') >= 0)
            {
                int location = function.indexOf('(');
                String functionName = function.substring(0, location);
                mJsScope.addFunction(functionName, "function " + function);
            }
        }

        if (mJsScope != null)
        {
            // A generic evaluator is added on every load, so callers can run arbitrary script text
            // in this scope.
            mJsScope.addFunction("genericEval",
                    "function genericEval(event, js) { " +
                            "var runEvalString = js; " +
                            " return eval(runEvalString); } ");
        }
    }

    public void setTitle(String title)
    {
        mTitle = title;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public T getModel()
    {
        return mModel;
    }

    /**
     * Every change to the model goes through here, so the dirty flag is always set until
     * handleModelDidLoad completes.
     */
    private void setModel(T model)
    {
        mModel = model;
        mIsModelDirty = true;
    }

    public Uri getUrl()
    {
        return mUrl;
    }

    public void setUrl(Uri uri)
    {
        mUrl = uri;
    }

    public void setModalFragment(ModalDialogFragment modalFragment)
    {
        mModalFragment = modalFragment;
    }

    public ModalDialogFragment getModalFragment()
    {
        return mModalFragment;
    }

    public void setLayoutFragmentModel(BaseFragmentModel layoutFragmentModel)
    {
        mLayoutFragmentModel = layoutFragmentModel;
    }

    public BaseFragmentModel getLayoutFragmentModel()
    {
        return mLayoutFragmentModel;
    }

    boolean hasModelChanged()
    {
        return mIsModelDirty;
    }

    public static StandardDialogFragment getActivePopup()
    {
        return activePopup;
    }

    public static void setActivePopup(StandardDialogFragment newPopup)
    {
        activePopup = newPopup;
    }

    public JavaScriptScope getJsScope()
    {
        return mJsScope;
    }

    public IResourceNavigation getNavigationListener()
    {
        return navigationListener;
    }

    public void setNavigationListener(IResourceNavigation navigationListener)
    {
        this.navigationListener = navigationListener;
    }

    /**
     * The navigation listener gets the first chance to handle the link; if there is none, or it
     * returns false, the link's href is loaded as a new resource fragment.
     */
    public void navigateToLink(Link link)
    {
        if (link != null)
        {
            // First check if the navigation listener wants to handle our navigation
            boolean result = false;
            if (navigationListener != null)
            {
                 result = navigationListener.onNavigationToLink(this, link);
            }

            // If not, then handle it in the screen
            if (!result)
            {
                Router.loadResourceFragment(Uri.parse(link.getHref()), getActivity(), null);
            }
        }
    }

    /**
     * Implementations return true to consume a link and stop the default routing.
     */
    public interface IResourceNavigation
    {
        boolean onNavigationToLink(ResourceFragment fragment, Link link);
    }
}
