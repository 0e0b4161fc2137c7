/*
 * Asks the user to log in again after a session timeout; the user name is fixed and only the
 * password can be edited. Creating the dialog clears all WebView cookies. LogIn shows a loading
 * mask, logs the current provider out and back in, and on success syncs cookies through setCookie
 * and notifies MainApplication. Exit logs everything out and leaves for the logout-complete
 * screen. Typed text survives re-creation through the bundle, and the back key cannot close the
 * dialog.
 */
package com.welvatia.mf.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.CookieSync;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.refs.RefsLoginProvider;

import java.util.List;

/**
 * This fragment shows a re-login dialog if a user session times out.
 *
 */
public class SessionTimeoutDialogFragment extends DialogFragment implements CookieSync.IAppendCookiesHandler {
	public static final String SESSION_TIMEOUT_FRAGMENT_TAG = "SessionTimeoutFragment";
	public static final String SESSION_TIMEOUT_LOADING_MASK_FRAGMENT_TAG = "SessionTimeoutLoadingMask";
	private EditText mUserPass;
	private EditText mUserName;
	private static final String USER_NAME_TAG = "UserNameTag";
	private static final String USER_PASS_TAG = "UserPassTag";

	@Override
	public void onSaveInstanceState(Bundle saveInstanceState) {
		super.onSaveInstanceState(saveInstanceState);
		// Reads the fields created in onCreateDialog, so it relies on that having run; both texts
		// go into the bundle for the next onCreateDialog.
		String retainedUserName = mUserName.getText().toString();
		String retainedUserPassword = mUserPass.getText().toString();

		saveInstanceState.putString(USER_NAME_TAG, retainedUserName);
		saveInstanceState.putString(USER_PASS_TAG, retainedUserPassword);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = this.getActivity();
		// Cookies are cleared before anything else, so the old session's cookies are gone before
		// the login request is sent.
		clearAllCookies(activity);
		final View layout = activity.getLayoutInflater().inflate(R.layout.webview_auth_dialog, null);
		final TextView instruction = (TextView) layout.findViewById(R.id.instruction);
		mUserName = (EditText) layout.findViewById(R.id.usernameEdit);
		mUserPass = (EditText) layout.findViewById(R.id.passwordEdit);
		final SessionTimeoutLoginLoadingMaskFragment loadingMask = new SessionTimeoutLoginLoadingMaskFragment();
		mUserName.setEnabled(false);

		// The user name field takes no keyboard input
		mUserName.setInputType(InputType.TYPE_NULL);

		instruction.setText(activity.getString(R.string.mf_network_ReLoginPrompt));

		AlertDialog.Builder mHttpAuthDialog = new AlertDialog.Builder(activity);
		// Retrieve state when restarting the dialog to avoid losing text entered up to this point.
		if (savedInstanceState != null) {
			// Saved text wins. A missing or null saved user name falls back to the account's name,
			// while a missing password leaves the field empty.
			if (savedInstanceState.containsKey(USER_NAME_TAG) && (savedInstanceState.getString(USER_NAME_TAG) != null))
				mUserName.setText(savedInstanceState.getString(USER_NAME_TAG));
			else
				mUserName.setText(UserAccount.getInstance().getUserName());
			if (savedInstanceState.containsKey(USER_PASS_TAG) && (savedInstanceState.getString(USER_PASS_TAG) != null))
				mUserPass.setText(savedInstanceState.getString(USER_PASS_TAG));
		} else {
			mUserName.setText(UserAccount.getInstance().getUserName());
		}
		mHttpAuthDialog.setTitle(R.string.mf_network_AuthenticationRequired).setView(layout).setCancelable(false)
				.setPositiveButton(R.string.mf_login_LogIn, new DialogInterface.OnClickListener() {

					// When LogIn button is pressed
					public void onClick(DialogInterface dialog, int whichButton) {
						loadingMask.show(getActivity().getSupportFragmentManager(), SESSION_TIMEOUT_LOADING_MASK_FRAGMENT_TAG);
						// The user name comes from the account, not the field, which only displays
						// it; the password is the field's text.
						final String username = UserAccount.getInstance().getUserName();
						final String userPass = mUserPass.getText().toString();
						final String customerID = UserAccount.getInstance().getStoredCustomerId();
						final List<String> domains = UserAccount.getInstance().getTabsDomains();

						// The check compares the exact class, so a subclass of RefsLoginProvider
						// does not count; it runs before the logout below.
						final boolean isRefsLoginProvider = UserAccount.getInstance().getLoginProvider() != null
								&& UserAccount.getInstance().getLoginProvider().getClass() == RefsLoginProvider.class;

						UserAccount.getInstance().getLoginProvider().logout();

						UserAccount.getInstance().getLoginProvider().login(username, userPass, customerID, new IRequestHandler() {
							@Override
							public void requestSucceeded() {
								UserAccount.getInstance().setUserName(username);
								UserAccount.getInstance().setLoggedIn(true);
								// This fragment is passed as the cookie handler, so cookies arrive
								// through setCookie.
								CookieSync.sync(SessionTimeoutDialogFragment.this, activity);
								if (isRefsLoginProvider) {
									// Only the refs provider copies the default cookies to the tab
									// domains captured before login.
									CookieSync.duplicateDefaultCookies(domains);
								}
								MainApplication.sessionTimeoutLoginSucceeded();
								SessionTimeoutDialogFragment.this.dismiss();
							}

							@Override
							public void requestFailed(String message) {
								MainApplication.sessionTimeoutLoginFailed();
							}
						});
					}
				}).setNegativeButton(activity.getString(R.string.mf_generic_Exit), new DialogInterface.OnClickListener() {
					// When Exit button is pressed
					public void onClick(DialogInterface dialog, int whichButton) {
						// Exit ends the session timeout, logs out both the account and the
						// provider, opens the logout-complete screen and finishes the activity.
						SessionTimeoutDialogFragment.this.dismiss();
						MainApplication.sessionTimeoutLoginCancelled();
						UserAccount userAcct = UserAccount.getInstance();
						userAcct.logout();
						userAcct.getLoginProvider().logout();
						Intent intent = MainApplication.getInstance().getLogoutCompleteIntent();
						SessionTimeoutDialogFragment.this.startActivity(intent);
						SessionTimeoutDialogFragment.this.getActivity().finish();
					}
				});

		AlertDialog dialog = mHttpAuthDialog.create();
		dialog.setCanceledOnTouchOutside(false);
		// This overrides the builder's setCancelable(false). The key listener below still swallows
		// the back key, and outside touches are ignored.
		dialog.setCancelable(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consume the back key
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Both the down and up events of BACK return true, so neither reaches the
					// dialog's default handling; other keys return false.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						return true;
					}
					return true;
				}
				return false;
			}
		});
		return dialog;
	}

	@Override
	public void setCookie(String name, String value, Context context) {
		// CookieSyncManager must be created before getInstance can be used, and the final sync
		// pushes the change to persistent storage. The name argument is passed as the URL
		// parameter of CookieManager.setCookie.
		CookieSyncManager.createInstance(context);
		CookieManager cm = CookieManager.getInstance();
		cm.setCookie(name, value);
		CookieSyncManager.getInstance().sync();
	}

	public void clearAllCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cm = CookieManager.getInstance();
		// Removes every WebView cookie for every site, not just this session's.
		cm.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
}
