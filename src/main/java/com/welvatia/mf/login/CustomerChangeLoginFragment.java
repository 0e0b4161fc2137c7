package com.welvatia.mf.login;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpRequestHandler;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.cps.CPSUrl;
import com.welvatia.mf.ui.views.LoadingMask;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.ScreenDensityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerChangeLoginFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = CustomerChangeLoginFragment.class.getName();

    private TextView mErrorMessageTextView; // Holds the error message for the login screen
    private EditText mCustomerIdTextField;  // Customer ID EditText
    private LoadingMask loadingMask;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        final int defaultColor = BrandingManager.getDefaultColorInt();
        View view;
        view = inflater.inflate(R.layout.customerid_activity, container, false);

        TextView versionLabel = (TextView) view.findViewById(R.id.versionNumber);
        MainApplication.setVersionNumberLabel(versionLabel);

        mErrorMessageTextView = (TextView)view.findViewById(R.id.customerErrorMsg);
        mCustomerIdTextField = (EditText)view.findViewById(R.id.customerIdField);

        Button submitButton = (Button)view.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        // The branding default colour is applied to the button, the toolbar's first layer and the
        // heading.
        submitButton.setBackgroundColor(defaultColor);

        View toolbar = view.findViewById(R.id.customerToolbar);
        ShapeDrawable pageHead = new ShapeDrawable();
        pageHead.getPaint().setColor(defaultColor);

        // The toolbar background must be a LayerDrawable or this cast throws; its first layer is
        // replaced by a plain shape in the brand colour.
        LayerDrawable layerDrawable = (LayerDrawable) toolbar.getBackground();
        layerDrawable.setDrawableByLayerId(layerDrawable.getId(0), pageHead);

        TextView headingTextView = (TextView)view.findViewById(R.id.customer_id_toolbar_title);
        headingTextView.setTextColor(defaultColor);

        // set up loading mask
        loadingMask = new LoadingMask(getActivity());

        String customerId = "";
        // Get the arguments passed to this fragment
        Bundle args = getArguments();

        if(args != null){
            // Grab the customer ID (if a customer id has been previously used)
            customerId = args.getString("CurrentCustomerIdKey");
            if(customerId == null){
                customerId = args.getString("customerId"); //recent customer id
            }
            if(customerId == null){
                customerId = "";
            }

            // Grab the error message, and show it if we have come back from a failed screen...
            String errorMsg = args.getString("CurrentErrorMessageKey");
            // Restores the error state when this screen comes back after a failure.
            if(errorMsg != null){
                // Show the error message, change the edittext to the error state...
                mCustomerIdTextField.setBackgroundResource(R.drawable.edittext_error);
                mErrorMessageTextView.setVisibility(View.VISIBLE);
                mErrorMessageTextView.setText(errorMsg);
            }
        }
        mCustomerIdTextField.setText(customerId);
        // Stops the keyboard from opening a full-screen editor over the layout.
        mCustomerIdTextField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        return view;
    }

    private void goBackToLogin(){
        // Capture the error message from this screen so we can redisplay
        Bundle args = new Bundle();

        // The error message is passed on only while it is shown
        String errorMessage =  mErrorMessageTextView.getVisibility() == View.VISIBLE ?
                mErrorMessageTextView.getText().toString() : null;

        args.putString("CurrentErrorMessageKey", errorMessage);
        ((LoginActivity) getActivity()).updateBundleValue(this, args);

        // Pass the entered customer ID on to the login view
        Bundle args2 = new Bundle();
        String customerIdField = mCustomerIdTextField.getText().toString();
        args2.putString("customerId", customerIdField);

        //this update the branding on the login page again because the user may has change the customerID
        ((LoginActivity) getActivity()).updateBranding();

        ((LoginActivity) getActivity()).switchView(0, args2);
    }

    private void bypassLogin(){
        //demo user.  Bypass login.
        UserAccount account = UserAccount.getInstance();
        account.setUserName("Demo");
        // The demo account is marked as logged in without credentials being checked.
        account.setLoggedIn(true);

        LoginActivity loginActivity = ((LoginActivity) getActivity());
        // The keyboard is hidden only when a view has focus, because getCurrentFocus() returns
        // null otherwise.
        if ( loginActivity.getCurrentFocus() != null ) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

        // set up the HttpClient so the app functions properly.
        HttpClientWrapper.setSharedClient(new HttpClientWrapper(getActivity().getApplicationContext()));

        // Switch views...
        // - dismiss the activity (i.e., the login view)
        // - show the main tabbed layout.
        Intent loginFinishedIntent = loginActivity.getLoginCompleteIntent();
        loginActivity.startActivityForResult(loginFinishedIntent, 0);
        loginActivity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // The login activity is finished after the main activity starts, so Back does not return
        // to it.
        loginActivity.finish();
    }

    private void showErrorMessage(String errorMessage)
    {
        mCustomerIdTextField.setBackgroundResource(R.drawable.edittext_error);
        mErrorMessageTextView.setVisibility(View.VISIBLE);
        mErrorMessageTextView.setText(errorMessage);
    }

    private void hideErrorMessage()
    {
        mCustomerIdTextField.setBackgroundResource(R.drawable.edittext_default);
        mErrorMessageTextView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Get the customer ID out...
        String customerIdField = mCustomerIdTextField.getText().toString().trim();

        // Check that the customer ID is not empty.
        if(customerIdField.isEmpty()){
            // Display an error that no customer ID was provided
            showErrorMessage(getResources().getString(R.string.mf_cps_NoCustomerIdPresent));
        }
        else{
            // The mask is hidden on failure, or on success only after branding has been stored or
            // reset.
            loadingMask.showLoadingMask();

            // Look up the customer record for this customer ID
            UserAccount.getInstance().obtainCustomerRecordForCustomer(customerIdField, new IRequestHandler() {
                @Override
                public void requestSucceeded() {

                    // set color and logo after login
                    setBrandingInformation(new Runnable() {

                        @Override
                        public void run() {
                            // Turn off the loading mask
                            loadingMask.hideLoadingMask();
                            hideErrorMessage();

                            //this will get our cps record object for this customer
                            CPSCustomerRecord customerRecord = UserAccount.getInstance().getCustomerRecord();

                            // Demo customers skip the login screen and go straight to the main
                            // layout.
                            boolean isDemoCustomer = customerRecord.isDemo();

                            if(isDemoCustomer){
                                bypassLogin();
                            }
                            else{
                                //public customer.  Go back to login screen.
                                goBackToLogin();
                            }
                        }
                    });
                }

                @Override
                public void requestFailed(String responseMessage) {
                    loadingMask.hideLoadingMask();

                    // show error on the label
                    showErrorMessage(responseMessage);
                }
            });
        }
    }

    public EditText getCustomerIdTextField() {
        return mCustomerIdTextField;
    }

    public TextView getErrorMessageTextView() { return mErrorMessageTextView; }

    /**
     * Calls runable after the branding request succeeds or fails, or at once when the record has
     * no MPDT URL.
     */
    private void setBrandingInformation(final Runnable runable)
    {
        if (UserAccount.getInstance().getCustomerRecord() == null)
        {
            resetBrandingInformation();
        }else{
            //this grabs the base mdpt url
            CPSCustomerRecord mRecord =  UserAccount.getInstance().getCustomerRecord();
            // The stored URL object is cast to CPSUrl; a missing MPDT entry leads to the branding
            // being reset.
            CPSUrl mpdtURL = mRecord.getUrls().get("MPDT");
            if (mpdtURL != null){
                String theURL = mpdtURL.getUrl();
                Uri thisURI = Uri.parse(theURL);
                Uri.Builder uriBuilder = thisURI.buildUpon();
                // Adds a path segment, so a URL ending in "/api" becomes one ending in
                // "/api/Branding".
                uriBuilder.appendPath("Branding");
                theURL = uriBuilder.build().toString();

                //do the request
                HttpClientWrapper.setSharedClient(new HttpClientWrapper(getActivity().getApplicationContext()));
                final HttpClientWrapper mActiveClient = HttpClientWrapper.getSharedClient();
                mActiveClient.get(theURL, new IHttpRequestHandler() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            JSONObject jb = new JSONObject(responseString);
                            //don't care about the message
                            //get the brandingItems
                            String themeColor = null;

                            // Cleared first so a previous customer's logo does not stay when no
                            // logo matches this device.
                            BrandingManager.setStoredCustomerThemeLogo(null);
                            if (jb.has("brandItems") == true)
                            {
                                //parse the brand items
                                JSONObject jobj = jb.getJSONObject("brandItems");
                                //there are two items here we need the logos and the themeColor
                                if (jobj.isNull("logos") == false)
                                {
                                    JSONArray theLogos = jobj.getJSONArray("logos");
                                    //now loop and find the branding for this resolution
                                    for (int i = 0 ; i < theLogos.length(); i++)
                                    {
                                        JSONObject theLogo = theLogos.getJSONObject(i);
                                        // Entries that lack a name or url are skipped; if several
                                        // entries match the device resolution, the last one wins.
                                        if (theLogo.has("name") == true && theLogo.has("url") == true)
                                        {
                                            String theTag = theLogo.getString("name");
                                            if (theTag.equals(ScreenDensityUtils.getDeviceResolutionName()) == true)
                                            {
                                                //this is the tag we are looking for
                                                BrandingManager.setStoredCustomerThemeLogo(theLogo.getString("url"));
                                            }
                                        }
                                    }
                                }
                                if (jobj.isNull("themeColor") == false)
                                {
                                    themeColor = jobj.getString("themeColor");
                                }
                            }
                            // Stored even when null, so a colour left over from another customer
                            // is cleared.
                            BrandingManager.setStoredCustomerThemeColor(themeColor);
                        } catch (JSONException e) {
                            // Any malformed part of the response resets both colour and logo, even
                            // when some were already stored.
                            resetBrandingInformation();
                            //todo: do we want to display something here?
                            Log.d(TAG, "JSON error: Error in parsing branding information");
                        }

                        runable.run();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed request also resets the branding, so the screens fall back to
                        // the default colour.
                        resetBrandingInformation();
                        //todo: do we want to display something here?
                        Log.d(TAG, "JSON error: Error in parsing branding information");
                        runable.run();
                    }
                });
            }else{
                resetBrandingInformation();
                runable.run();
            }
        }
    }

    void resetBrandingInformation()
    {
        BrandingManager.setStoredCustomerThemeColor(null);
        BrandingManager.setStoredCustomerThemeLogo(null);
    }

}
