/*
 * Shows the username and password fields and a customer button inside LoginActivity. A login tap
 * checks the stored customer ID and the trimmed fields, then disables both buttons, shows a
 * loading mask and sets the account's logging-in flag. It next resolves the customer's environment
 * through a CPS client and, only if that succeeds, calls the account's login provider. Success
 * stores the username, syncs cookies through setCookie, launches the login-complete intent and
 * finishes the activity; either failure shows an error dialog and restores the buttons, mask and
 * flag. The fragment instance is retained across configuration changes.
 */
package com.welvatia.mf.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.CookieSync;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpClient;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSHttpClient;
import com.welvatia.mf.ui.views.LoadingMask;
import com.welvatia.mf.util.ToastUtils;
import com.welvatia.mf.util.ViewUtils;

/**
 * A simple fragment used to display "username" login.  These views are used when credentials
 * are required to login.
 */
public class UsernameLoginFragment extends Fragment implements View.OnClickListener, CookieSync.IAppendCookiesHandler
{
    public static final int CUSTOMER_ID_REQUEST_CODE = 100;

    /**
     * The account singleton is captured in the constructor; other methods call getInstance again.
     */
    private UserAccount      mUserAcct;

    private Button           mLoginButton;
    private EditText         mUsernameTextField;
    private EditText         mPasswordTextField;
    private Button           mCustomerButton;
    /**
     * Created again in each onCreateView and shown there if the account still reports a login in
     * progress, as after a rotation. The flag lives on the singleton, not on the fragment.
     */
    private LoadingMask      mLoadingMask;

    public UsernameLoginFragment()
    {
        // Required empty public constructor
        mUserAcct = UserAccount.getInstance();
    }
    
    @Override
    public void onDetach() 
    {
        super.onDetach();
        // Hides the mask so it does not outlive the activity. This relies on onCreateView having
        // run, since the mask is built there.
        mLoadingMask.hideLoadingMask(); 
    }
    
    private void focusOnPasswordEditText()
    {
    	mPasswordTextField.requestFocus();
    	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// After focusing the password field, the soft keyboard is toggled so it opens for typing.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_login, container, false);

        // Set the title
        TextView mLoginTitle = (TextView) view.findViewById(R.id.login_title);
        mLoginTitle.setText(getAppTitle());

        // Initialize the login fields
        mLoginButton = (Button) view.findViewById(R.id.login);
        
        mLoginButton.setOnClickListener(this);

        mUsernameTextField = (EditText) view.findViewById(R.id.username);
        mUsernameTextField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        mPasswordTextField = (EditText) view.findViewById(R.id.password);
        mPasswordTextField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        Bundle extras = getArguments();
        
        // If the bundle contains the username key, a rotation has occurred, and the saved edit text fields should be used.
        if (extras != null)
        {
        	String userName = extras.getString(LoginActivity.CURRENT_USERNAME_KEY);
			// A saved username means the activity was recreated, so both fields are restored; the
			// password is restored only together with a username.
			if (userName != null)
			{
				mUsernameTextField.setText(userName);

				String password = extras.getString(LoginActivity.CURRENT_PASSWORD_KEY);
				if (password != null)
				{
					mPasswordTextField.setText(password);
				}
			}
			else
			{
				// With nothing saved, the account's last username is filled in and focus jumps to
				// the password field.
				String accountUserName = mUserAcct.getUserName();
				if (accountUserName != null && accountUserName.length() > 0)
				{
					mUsernameTextField.setText(accountUserName);
					focusOnPasswordEditText();
				}
			}
			// When the intent flags equal FROM_LOGOUT, focus returns to the username field with
			// the cursor at its end, overriding the password focus set above.
			if (getActivity().getIntent().getFlags() == LoginActivity.FROM_LOGOUT)
			{
	        	mUsernameTextField.requestFocus();
	        	mUsernameTextField.setSelection(mUsernameTextField.getText().length());
			}
        }

        // Initialize the customer fields
        mCustomerButton = (Button) view.findViewById(R.id.customer);
        // With no stored ID, the button shows the plain change label; otherwise the ID is
        // formatted into the label string.
        String customerIdString = UserAccount.getInstance().getStoredCustomerId();
        if (customerIdString == null)
        {
        	mCustomerButton.setText(getString(R.string.mf_cps_ChangeCustomerButton));
        }
        else
        {
        	String format = getActivity().getString(R.string.mf_cps_NotWithCustomerLabel);
        	String label = String.format(format, customerIdString);
        	mCustomerButton.setText(label);
        }
        mCustomerButton.setOnClickListener(this);

        mLoadingMask = new LoadingMask(getActivity());
        if (UserAccount.getInstance().isLoggingIn())
        {
            mLoadingMask.showLoadingMask();
        }
        
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across rotation, but the views and loading mask
        // are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    /**
     * Return the application title.
     * 
     * @return The title provided by the application.
     */
    String getAppTitle()
    {
        return MainApplication.getInstance().getAppTitle();
    }
    
	@Override
	public void onClick(View v)
	{
		int currentId = v.getId();
		if (currentId == R.id.login)
		{
			attemptLogin();
		}
		else if (currentId == R.id.customer)
		{
			changeCustomer();
		}
		
	}

	private void attemptLogin()
	{
 		// Checks run in order and only the first failure shows a toast. Trimmed input counts, so a
 		// password of only spaces is treated as empty.
 		String customerId = UserAccount.getInstance().getStoredCustomerId();
 		String username = mUsernameTextField.getText().toString().trim();
 		String password = mPasswordTextField.getText().toString().trim();
 		
 		if ( customerId == null || customerId.isEmpty() )
		{
 			ToastUtils.makeText(getActivity(), R.string.mf_cps_PleaseEnterCustomer);
		}
 		else if ( username.isEmpty() )
 		{
 			ToastUtils.makeText(getActivity(), R.string.mf_login_NoUserNameEntered);
 		}
 		else if ( password.isEmpty() )
 		{
 			ToastUtils.makeText(getActivity(), R.string.mf_login_NoPasswordEntered);
 		}
		else
		{
			// Both buttons stay disabled until a failure callback re-enables them, so a second tap
			// cannot start another login. On success the activity finishes instead.
			mLoginButton.setEnabled(false);
			mCustomerButton.setEnabled(false);
			mLoadingMask.showLoadingMask();
			UserAccount.getInstance().setLoggingIn(true);
			obtainCustomerEnvironment(getActivity());
		}
		
	}

	private void changeCustomer()
	{
		Bundle bundle = new Bundle();
		// The customer ID is sent even when null; switchView merges it into the customer
		// fragment's arguments.
		bundle.putString("customerId", UserAccount.getInstance().getStoredCustomerId());
		((LoginActivity) getActivity()).switchView(LoginActivity.CHANGE_CUSTOMER_ID_VIEW, bundle);
	}

    /**
     * First step of a login: request the refs URI for the stored customer ID, and call
     * performLogin only on success. The failure path shows the dialog on the current activity, and
     * only when it exists and is not finishing.
     */
    private void obtainCustomerEnvironment(final Activity activity)
    {
        String serverUrl = "https://cps.example/data/cps/v2/provisions/";

        CPSHttpClient client = new CPSHttpClient(Uri.parse(serverUrl));
        
		client.obtainRefsUri(UserAccount.getInstance().getStoredCustomerId(), null, new IRequestHandler()
		{
			@Override
			public void requestSucceeded()
			{
				performLogin(activity);
			}

			@Override
			public void requestFailed(String message)
			{
				Activity current = getActivity();
				if (current != null && !current.isFinishing())
				{
					ViewUtils.createErrorDialog(message, current);
				}
				mLoginButton.setEnabled(true);
				mCustomerButton.setEnabled(true);
				mLoadingMask.hideLoadingMask();
				UserAccount.getInstance().setLoggingIn(false);
			}
		});
        
    }

    /**
     * Logs in with the entered credentials and opens the login complete screen on success.
     */
    private void performLogin(final Activity activity)
    {
    	String customer = UserAccount.getInstance().getStoredCustomerId();
		final String username = mUsernameTextField.getText().toString().trim();
		String password = mPasswordTextField.getText().toString().trim();
        
        // The shared client exists only when one has been installed, as LoginActivity.updateLogo
        // does; if present, its cache is cleared before logging in.
        IHttpClient client = HttpClientWrapper.getSharedClient();
        if (client != null)
        {
        	client.clearCache();
        }
        final UserAccount userAccount = UserAccount.getInstance();
        // The credentials are read from the fields again here, still trimmed, and sent with the
        // stored customer ID.
        userAccount.getLoginProvider().login(username, password, customer, new IRequestHandler()
        {
            @Override
            public void requestSucceeded()
            {
                // The account is marked logged in and cookies are synced before the login-complete
                // intent is built. Then the keyboard is hidden, the next screen starts with a
                // fade, and this activity finishes.
                userAccount.setUserName(username);
                userAccount.setLoggedIn(true);
                CookieSync.sync(UsernameLoginFragment.this, activity);
                if (activity.getCurrentFocus() != null)
                {
	            	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	            	imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                // The cast requires that the fragment is hosted by LoginActivity.
                Intent loginCompleteIntent = ((LoginActivity) activity).getLoginCompleteIntent();
                activity.startActivityForResult(loginCompleteIntent, 0);
                mLoadingMask.hideLoadingMask();
                userAccount.setLoggingIn(false);
                activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                activity.finish();
            }

            @Override
            public void requestFailed(String errorMessage)
            {
            	mLoginButton.setEnabled(true);
            	mCustomerButton.setEnabled(true);
                Activity current = getActivity();
                if (current != null && !current.isFinishing())
                {
                    // A null error message falls back to the generic authentication-failed string.
                    ViewUtils.createErrorDialog(errorMessage == null ? getString(R.string.mf_login_AuthenticationFailed) : errorMessage, current);
                }
                mLoadingMask.hideLoadingMask();
                userAccount.setLoggingIn(false);
            }
        });
    }
    
    /**
     * LoginActivity.onSaveInstanceState reads the fields through these getters; they are null
     * until onCreateView has run.
     */
    public EditText getUserNameTextField()
    {
    	return mUsernameTextField;
    }
    
    public EditText getPasswordTextField() 
    {
    	return mPasswordTextField;
    }

	/**
	 * CookieSync.sync calls this back. createInstance must come before
	 * CookieSyncManager.getInstance, and the first argument is passed to CookieManager.setCookie
	 * as the URL the cookie belongs to. sync then writes the cookie store.
	 */
	@Override
	public void setCookie(String name, String value, Context context)
	{
		CookieSyncManager.createInstance(context);
		CookieManager cm = CookieManager.getInstance();
		cm.setCookie(name, value);
		CookieSyncManager.getInstance().sync();
	}
}
