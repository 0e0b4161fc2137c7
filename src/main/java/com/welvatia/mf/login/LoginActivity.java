/*
 * Hosts the login screen and swaps a username/password fragment and a customer-ID fragment in one
 * container. onCreate picks the first view: a saved view index wins, then a stored non-demo
 * customer ID leads to the username view, and anything else leads to the customer-ID view.
 * switchView creates each fragment once, keeps it in a field, merges new argument strings into it
 * and replaces the container. Only the customer-ID switch goes on the back stack, and
 * onBackPressed depends on that. Branding (a background color and a downloaded logo) comes from
 * stored theme values, and getLoginCompleteIntent builds the intent the username fragment launches
 * after a successful login.
 */
package com.welvatia.mf.login;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.DownloadBitmapCommand;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.ViewUtils;

import java.util.Set;

public class LoginActivity extends FragmentActivity implements ILoginActivity
{
	/**
	 * Extra key under which getLoginCompleteIntent stores the tabs URL, with the application id
	 * query appended when one is found.
	 */
	public static final String TARGET_URL = "com.welvatia.mf.TARGET_URL";
	/**
	 * UsernameLoginFragment compares this against the whole flags value of the launching intent,
	 * not as a single bit; when they are equal, focus moves to the username field.
	 */
	public static final int FROM_LOGOUT = 20141007;
	/**
	 * Keys written by onSaveInstanceState. onCreate hands the saved bundle to switchView as
	 * fragment arguments, so the recreated fragments read their field text back under these keys.
	 */
	public static final String CURRENT_USERNAME_KEY = "CurrentUsernameKey";
	public static final String CURRENT_PASSWORD_KEY = "CurrentPasswordKey";
	public static final String CURRENT_CUSTOMER_ID_KEY = "CurrentCustomerIdKey";
	public static final String CURRENT_ERROR_MESSAGE_KEY = "CurrentErrorMessageKey";
	/**
	 * On restore, -1 stands for "no saved view", which makes onCreate choose the view from the
	 * stored customer ID.
	 */
	public static final String CURRENT_VIEW_KEY = "CurrentViewKey";
	
	private ImageView mAppLogo;

	/**
	 * Values for mCurrentView and for the viewID of switchView; any other value matches neither
	 * switch case.
	 */
	public static final int USERNAME_LOGIN_VIEW = 0;
	public static final int CHANGE_CUSTOMER_ID_VIEW = 1;

	private UsernameLoginFragment mUsernameLoginFragment;
	private CustomerChangeLoginFragment mChangeCustomerFragment;
	/**
	 * onBackPressed and onSaveInstanceState dereference the fragment field that matches this
	 * value, so it must name a fragment that switchView has created.
	 */
	private int mCurrentView;
	private ImageView mJdaBranding;
	private ViewGroup mLoginBackground;
	
	/**
	 * Keys passed to ViewUtils.getV82Branding to choose the branding image for each view.
	 */
	public static final String CPS_VIEW = "cpsView";
	public static final String LOGIN_VIEW = "loginView";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);

		String storedCustomerId = UserAccount.getInstance().getStoredCustomerId();
		boolean storedCustomerDemoFlag = UserAccount.getInstance().getStoredCustomerDemoFlag();

		mLoginBackground = (ViewGroup) findViewById(R.id.login_background);
		mAppLogo = (ImageView) findViewById(R.id.jda_logo);
		
		mJdaBranding = (ImageView) findViewById(R.id.branding);
		updateBranding();
		
		// A saved bundle is passed on as the fragment arguments, so text saved before a rotation
		// reaches the new fragment. For example, a stored ID with the demo flag set still opens
		// the customer-ID view.
		mCurrentView = savedInstanceState != null ? savedInstanceState.getInt(CURRENT_VIEW_KEY, -1) : -1;
		if (mCurrentView != -1)
		{
			switchView(mCurrentView, savedInstanceState);
		}
		else if (storedCustomerId != null && !storedCustomerId.isEmpty() && !storedCustomerDemoFlag)
		{
			mCurrentView = USERNAME_LOGIN_VIEW;
			switchView(mCurrentView, savedInstanceState);
		}
		else
		{
			mCurrentView = CHANGE_CUSTOMER_ID_VIEW;
			switchView(mCurrentView, savedInstanceState);
		}

		// The action bar is hidden whenever the activity has one, so the fragments fill the
		// screen.
		if (getActionBar() != null)
		{
			getActionBar().hide();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back pops the stack only when the change-customer fragment holds arguments, such as a
		// stored "customerId", and the username fragment was shown before it. Otherwise the
		// activity finishes instead.
		if (mCurrentView == CHANGE_CUSTOMER_ID_VIEW && !mChangeCustomerFragment.getArguments().isEmpty()
				&& mUsernameLoginFragment != null)
		{
			// This pops the back-stack entry that switchView added for the customer-ID view and
			// brings the username fragment back, so mCurrentView is reset to match.
			super.onBackPressed();
			mCurrentView = USERNAME_LOGIN_VIEW;
		}
		else
		{
			finish();
		}
	}

	/**
	 * A fragment's arguments are set only when it is first created. On later calls the fragment in
	 * the field is reused, and updateBundleValue copies the new strings into its existing
	 * arguments. The branding image is changed to match the target view.
	 */
	public void switchView(int viewID, Bundle arguments)
	{
		Fragment targetFragment = null;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		if (arguments == null)
		{
			// An empty bundle lets setArguments and updateBundleValue always receive a non-null
			// bundle.
			arguments = new Bundle();
		}

		switch (viewID)
		{
		case USERNAME_LOGIN_VIEW:
		{
			if (mUsernameLoginFragment == null)
			{
				mUsernameLoginFragment = new UsernameLoginFragment();
				mUsernameLoginFragment.setArguments(arguments);
			}

			mJdaBranding.setImageDrawable(ViewUtils.getV82Branding(getResources(), LOGIN_VIEW));
			targetFragment = mUsernameLoginFragment;
			break;
		}

		case CHANGE_CUSTOMER_ID_VIEW:
		{
			if (mChangeCustomerFragment == null)
			{
				mChangeCustomerFragment = new CustomerChangeLoginFragment();

				String storedCustomerId = UserAccount.getInstance().getStoredCustomerId();
				if (storedCustomerId != null)
				{
					// The stored ID goes into the arguments only when the fragment is first built.
					// Later values arrive through updateBundleValue.
					arguments.putString("customerId", storedCustomerId);
				}
				mChangeCustomerFragment.setArguments(arguments);
			}

			mJdaBranding.setImageDrawable(ViewUtils.getV82Branding(getResources(), CPS_VIEW));
			// Only this view is placed on the back stack, so Back from it can return to the
			// username fragment it replaced.
			transaction.addToBackStack(null);
			targetFragment = mChangeCustomerFragment;
			break;
		}
		}
		// For a reused fragment, this is how new values such as the customerId sent by
		// changeCustomer reach it.
		updateBundleValue(targetFragment, arguments);
		transaction.replace(R.id.fragment_container, targetFragment, null);
		transaction.commit();
		mCurrentView = viewID;
	}
	
	/**
	 * Copies each key of newValues into the fragment's existing arguments, replacing keys that
	 * match. It does nothing when either bundle is null. Values are read with getString, so a
	 * non-String entry, such as the int saved under CURRENT_VIEW_KEY, is copied as null.
	 */
	public void updateBundleValue( Fragment fragment, Bundle newValues )
	{
		Bundle arguments = fragment.getArguments();
		if ( arguments != null && newValues != null ) 
		{
			Set<String> keys = newValues.keySet();
			for( String key : keys )
			{
				arguments.putString( key, newValues.getString( key ));
			}
			
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle saveInstanceState)
	{
		
		// onCreate reads this back to reopen the same view.
		saveInstanceState.putInt(CURRENT_VIEW_KEY, mCurrentView);
		// Field text is saved under the key for the current view. The matching fragment must
		// already exist, because its field is dereferenced without a check.
		if (mCurrentView == USERNAME_LOGIN_VIEW)
		{
			EditText usernameTextField = mUsernameLoginFragment.getUserNameTextField();
			EditText passwordTextField = mUsernameLoginFragment.getPasswordTextField();
			if (usernameTextField != null)
			{
				saveInstanceState.putString(CURRENT_USERNAME_KEY, usernameTextField.getText().toString());
			}
			if (passwordTextField != null)
			{
				saveInstanceState.putString(CURRENT_PASSWORD_KEY, passwordTextField.getText().toString());
			}
		}
		else
		{
			EditText customerIdTextField = mChangeCustomerFragment.getCustomerIdTextField();
			if (customerIdTextField != null)
			{
				saveInstanceState.putString(CURRENT_CUSTOMER_ID_KEY, customerIdTextField.getText().toString());
			}
			
			// The error text is saved only while it is visible; otherwise null is stored under the
			// key.
			TextView errorMsgTextView = mChangeCustomerFragment.getErrorMessageTextView();
			saveInstanceState.putString(CURRENT_ERROR_MESSAGE_KEY, errorMsgTextView.getVisibility() == View.VISIBLE? 
					errorMsgTextView.getText().toString() : null);
		}
	}
	
	public void updateBranding()
	{
		// The background goes first because it also sets the visibility of the default branding
		// image.
		updateBackgroundColor();
		updateLogo();
	}
	
	private void updateBackgroundColor()
	{
		// A stored theme color hides the default branding and becomes the background. With no
		// color, the branding is shown on a white background.
		String backgroundColor = BrandingManager.getStoredCustomerThemeColor();
		
		if (backgroundColor != null)
		{
			mJdaBranding.setVisibility(View.GONE);
			mLoginBackground.setBackgroundDrawable(new ColorDrawable(Color.parseColor(backgroundColor)));
		}
		else
		{
			mJdaBranding.setVisibility(View.VISIBLE);
			mLoginBackground.setBackgroundResource(R.color.white);
		}
	}

	private void updateLogo()
	{
		String logoUrl = BrandingManager.getStoredCustomerThemeLogo();
		
		if (logoUrl == null)
		{
			// With no stored logo URL, the logo is cleared and takes no layout space.
			mAppLogo.setImageBitmap(null);
			mAppLogo.setVisibility(View.GONE);
		}
		else
		{
			// A new shared HTTP client is installed before the download; performLogin later
			// fetches this shared client to clear its cache. On success the logo is shown; on
			// failure it stays unchanged.
			HttpClientWrapper.setSharedClient(new HttpClientWrapper(this));
			DownloadBitmapCommand cmd = new DownloadBitmapCommand(logoUrl, new DownloadBitmapCommand.OnBitmapDownloadHandler()
			{
				@Override
				public void onBitmapDownloaded(Bitmap result)
				{
					mAppLogo.setImageBitmap(result);
					mAppLogo.setVisibility(View.VISIBLE);
				}

				@Override
				public void onBitmapDownloadFailure(String url)
				{
				}
			});
			cmd.execute();
		}
	}

	/**
	 * Starts from the application's login-complete intent and adds TARGET_URL only when the
	 * customer record has a tabs URL. For example, tabs URL "tabs" with manifest meta-data
	 * applicationId "app1" gives "tabs?id=app1". Without meta-data, or when the package lookup
	 * fails, the URL is used as is.
	 */
	public Intent getLoginCompleteIntent()
	{
		UserAccount userAccount = UserAccount.getInstance();
		Intent loginCompleteIntent = MainApplication.getInstance().getLoginCompleteIntent();
		String url = userAccount.getCustomerRecord().getTabsUrl();
		if (url != null)
		{
			String applicationId = "";
	        try
			{
				ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
	    		if (bundle != null)
	    		{
	        		applicationId = "?id=" + bundle.getString("applicationId");
	    		}
			} 
	        catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			loginCompleteIntent.putExtra(TARGET_URL, url + applicationId);
		}
		return loginCompleteIntent;
	}
}
