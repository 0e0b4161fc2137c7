/*
 * Acts as the Android Application singleton and holds app-wide state. On creation it maps URL
 * patterns to fragment classes through Router, maps list cell style names to layouts, and builds
 * the shared GsonContainer. It also coordinates session timeouts: a static flag marks a timeout in
 * progress, and a static queue holds work waiting for a new login. The succeeded handler runs that
 * work, the failed handler passes it to an error dialog, and the cancelled handler drops it. The
 * succeeded and failed handlers dismiss a loading mask through the current activity, so
 * setCurrentActivity must first have been called with a live activity.
 */
package com.welvatia.mf.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.login.LoginActivity;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.IWebViewLoadedListener;
import com.welvatia.mf.ui.fragments.Resource.DocumentListFragment;
import com.welvatia.mf.ui.fragments.Resource.FormCreatorFragment;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.fragments.Resource.GraphFragment;
import com.welvatia.mf.ui.fragments.Resource.GridFragment;
import com.welvatia.mf.ui.fragments.Resource.GridGraphFragment;
import com.welvatia.mf.ui.fragments.Resource.HorizontalGridGraphFragment;
import com.welvatia.mf.ui.fragments.Resource.LayoutFragment;
import com.welvatia.mf.ui.fragments.Resource.MapViewFragment;
import com.welvatia.mf.ui.fragments.Resource.NavigationDrawerFragment;
import com.welvatia.mf.ui.fragments.Resource.PageViewFragment;
import com.welvatia.mf.ui.fragments.Resource.SettingsFragment;
import com.welvatia.mf.ui.fragments.Resource.SplitListFragment;
import com.welvatia.mf.ui.fragments.Resource.SplitViewFragment;
import com.welvatia.mf.ui.fragments.WebViewFragment;
import com.welvatia.mf.ui.models.list.ListItemCustomViewFactory;
import com.welvatia.mf.util.ViewUtils;

import java.util.LinkedList;
import java.util.Queue;

public class MainApplication extends Application{
	/**
	 * Created in onCreate, so it is null before onCreate runs.
	 */
	private static GsonContainer mGsonContainer;

	// Singleton
	private static MainApplication instance;
	
	/**
	 * Stays null until setLoginActivity is called, since nothing else here sets it.
	 */
	private static ComponentName mLoginActivityComponentName;
	
	private FragmentActivity mCurrentActivity = null;
	
	private IWebViewLoadedListener webViewLoadedListener;
	
    /* Session Timeout Handling */
    private static boolean mSessionTimeoutActive = false;
    /**
     * Static and shared across activities, and its runnables run in the order they were added.
     */
    private static Queue<Runnable> mSessionTimeoutLoginRunnableQueue = new LinkedList<Runnable>();

	// *******
	// Lifecycle Methods
	// *******
    protected MainApplication() {
    	// Storing this in the constructor lets getInstance and getAppContext return the
    	// application from then on, and both return null before Android constructs it.
    	instance = this;
    }

    @Override
    public void onCreate() {
    	super.onCreate();
    	 FragmentManager.enableDebugLogging(true);
    	 
    	// Register route handlers
    	Router.register(NavigationDrawerFragment.class, ".*//tabs.*");
		 Router.register(SettingsFragment.class, ".*//setting.*");
		 Router.register(PageViewFragment.class, ".*//segmentNav.*");
		 Router.register(SplitViewFragment.class, ".*//splitview.*");
		 Router.register(MapViewFragment.class, ".*//map.*");
		 Router.register(SplitListFragment.class, ".*//list.*");
		 Router.register(LayoutFragment.class, ".*//layout.*");
		 Router.register(HorizontalGridGraphFragment.class, ".*//horizGraph.*");
		 Router.register(GridFragment.class, ".*//grid.*");
		 Router.register(GridGraphFragment.class, ".*//gridGraph.*");
		 Router.register(GraphFragment.class, ".*//graph.*");
		 Router.register(FormFragment.class, ".*//form.*");
		 Router.register(FormCreatorFragment.class, ".*//formCreator.*");
		 Router.register(DocumentListFragment.class, ".*//document.*");
		 // Matches http or https URLs that have a dotted host-like part and sends those plain web
		 // addresses to WebViewFragment.
		 Router.register(WebViewFragment.class, "^https?://[a-z0-9_/\\-\\.]+\\.(.*)[a-z0-9_/\\&\\?\\=\\-\\.\\~\\%]*");

		 // Register the custom list item views
		 ListItemCustomViewFactory.registerView("plain", R.layout.cell_plain);
		 ListItemCustomViewFactory.registerView("stacked", R.layout.cell_stacked);
		 ListItemCustomViewFactory.registerView("listing", R.layout.cell_listing);
		 ListItemCustomViewFactory.registerView("nameValuePair", R.layout.cell_namevalue);
		 // These four detail styles reuse the plain cell layout instead of having layouts of their
		 // own.
		 ListItemCustomViewFactory.registerView("wrappedRightDetail", R.layout.cell_plain);
		 ListItemCustomViewFactory.registerView("wrappedLeftDetail", R.layout.cell_plain);
		 ListItemCustomViewFactory.registerView("rightDetail", R.layout.cell_plain);
		 ListItemCustomViewFactory.registerView("leftDetail", R.layout.cell_plain);

		mGsonContainer = new GsonContainer();
       
    }
    
    // *******
  	// Public Methods
  	// *******
    public static Context getAppContext() {
        return instance;
    }

    public static ComponentName getLoginActivityComponentName() {
		return mLoginActivityComponentName;
	}
    
    public static void setLoginActivity(ComponentName loginActivityComponentName) {
		MainApplication.mLoginActivityComponentName = loginActivityComponentName;
	}
    
    public static MainApplication getInstance() {
    	return instance;
    }
    
    /**
     * Null until an activity calls setCurrentActivity, and the session timeout handlers read the
     * field directly.
     */
    public FragmentActivity getCurrentActivity(){
    	return this.mCurrentActivity;
    	}

    public void setCurrentActivity(FragmentActivity mCurrentActivity){
    	this.mCurrentActivity = mCurrentActivity;
    }
    
    public IWebViewLoadedListener getWebViewLoadedListener() {
		return webViewLoadedListener;
	}
    
    public void setWebViewLoadedListener(
			IWebViewLoadedListener webViewLoadedListener) {
		this.webViewLoadedListener = webViewLoadedListener;
	}
    
    /**
     * Sets the text of the given label to the version name of the App
     */
    public static void setVersionNumberLabel(TextView versionNumberTextView)
    {
    	String versionNumStr;
        try {
			// String.valueOf turns a null versionName into the text "null" instead of throwing.
			versionNumStr = String.valueOf(getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to a localized message when the package lookup fails.
			versionNumStr = getAppContext().getString(R.string.mf_error_VersionNumberNotAvailable);
		}
        versionNumberTextView.setText(versionNumStr);
    }
    
    // *******
 	// Session Timeout handling:
 	// *******
    public static void addSessionTimeoutLoginRunnable(Runnable runnable){
    	// Add the runnable to the queue
    	mSessionTimeoutLoginRunnableQueue.add(runnable);
    }

    /**
     * Appends the runnables in the given queue's iteration order and leaves that queue unchanged.
     */
    public static void addSessionTimeoutLoginRunnables(Queue<Runnable> runnableQueue){
    	// Add the runnables to the queue
    	mSessionTimeoutLoginRunnableQueue.addAll(runnableQueue);
    }

    /**
     * Clears the flag before draining the queue, so any runnable that checks
     * isSessionTimeoutActive sees the timeout as over.
     */
    public static void sessionTimeoutLoginSucceeded(){
    	
    	// Session Timeout is done, clear the active flag
    	mSessionTimeoutActive = false;
    	
    	// Stop the loading mask
		DialogFragment loadingMask = (DialogFragment) MainApplication.getInstance().mCurrentActivity.getSupportFragmentManager()
				.findFragmentByTag("SessionTimeoutLoadingMask");
		if(loadingMask != null)
			loadingMask.dismiss();
    	    	
    	// Run the runnables that are waiting for the login to complete
    	while(mSessionTimeoutLoginRunnableQueue.peek() != null){
    		// Each runnable is removed before it runs, and the loop reads the live queue, so
    		// runnables added during the drain also run in this same loop. If one throws, the rest
    		// stay queued.
    		mSessionTimeoutLoginRunnableQueue.remove().run();
    	}

    }

    /**
     * Needs a current activity, since it uses that activity's fragment manager and strings.
     */
    public static void sessionTimeoutLoginFailed(){
    	
    	// Session Timeout is done, clear the active flag
    	mSessionTimeoutActive = false;
    	
    	/*
    	 *  Here, we want to perform cleanup of the queue + show an error message
    	 */
    	final FragmentActivity activity = MainApplication.getInstance().mCurrentActivity;
    	
    	// Stop the loading mask
		DialogFragment loadingMask = (DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("SessionTimeoutLoadingMask");
		if(loadingMask != null)
			loadingMask.dismiss();
    	
    	// Make a copy of the runnables in the queue
    	final Queue<Runnable> sessionTimeoutRunnableQueueCopy = new LinkedList<Runnable>();
    	// Copies and then clears the queue, so the dialog gets exactly the pending work and
    	// anything queued later starts a fresh queue.
    	sessionTimeoutRunnableQueueCopy.addAll(mSessionTimeoutLoginRunnableQueue);
    	mSessionTimeoutLoginRunnableQueue.clear();
    	
    	// Show an error message
    	ViewUtils.createErrorDialog(activity.getString(R.string.mf_login_AuthenticationFailed), activity, new Runnable(){

			@Override
			public void run() {
				// Show the Application Error Dialog
				ViewUtils.create401ErrorDialog(activity,sessionTimeoutRunnableQueueCopy);
			}
    		
    	});
    	
    }
        
    /**
     * The session dialog's Exit: no login follows, so the timeout ends and its queued work is
     * dropped.
     */
    public static void sessionTimeoutLoginCancelled(){
    	mSessionTimeoutActive = false;
    	mSessionTimeoutLoginRunnableQueue.clear();
    }

    /**
     * Only sets the flag; the succeeded, failed and cancelled handlers are what clear it.
     */
    public static void setSessionTimeoutActive(){
    	mSessionTimeoutActive = true;
    }
    
    public static boolean isSessionTimeoutActive(){
    	return mSessionTimeoutActive;
    }

	/**
	 * Builds a new explicit intent for MainActivity on each call.
	 */
	public Intent getLoginCompleteIntent() {
		     
		return new Intent(getApplicationContext(), MainActivity.class);
	}

	public Intent getLogoutCompleteIntent(){
		     
		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		// setFlags replaces all of the intent's flags with LoginActivity.FROM_LOGOUT instead of
		// adding to them.
		intent.setFlags(LoginActivity.FROM_LOGOUT);
		return intent;

	}

	public String getAppTitle() {
		// Returns a fixed title rather than a string resource, so the title is not localized.
		return "MFTestApp";
	}
	
}
