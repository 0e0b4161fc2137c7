/*
 * Sends a request to a link's href and acts on the CommandModel the server returns. execute picks
 * GET or POST, starts the request through the shared HTTP client and shows a non-cancelable
 * progress dialog. The handler built by createResponseHandler dismisses that dialog. On success it
 * then either shows a completion toast or passes the returned links and dialog to CommandFactory,
 * limiting the dialog to an OK button. On failure it shows an authorization dialog that can re-run
 * execute, or an alert with the error message. CommandFactory creates this command for "response",
 * "action" and "submit" links.
 */
package com.welvatia.mf.ui.fragments.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpClient;
import com.welvatia.mf.networking.IHttpRequestHandler;
import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.ui.fragments.Resource.NavigationDrawerFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.CommandModel;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.util.ToastUtils;
import com.welvatia.mf.util.ViewUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * {@link com.welvatia.mf.ui.fragments.commands.Command} for sending a custom HTTP request and parsing the resulting {@link com.welvatia.mf.ui.models.CommandModel}
 */
public class ResponseCommand extends Command {

    private String mHref;
    private String mHttpMethod;
    /**
     * Request body, set from the calling fragment or by the second constructor, and read only for
     * non-GET requests.
     */
    private HttpEntity mHttpEntity;
    /**
     * Activity that is current at construction; it hosts the progress dialog, while the response
     * handler looks up the activity that is current when the reply arrives.
     */
    private Activity mActivity;
    private ProgressDialog progressDialog;
    /**
     * Handed to CommandFactory when the response's commands run; the entity-only constructor
     * leaves it null.
     */
    private ResourceFragment<? extends ResourceModel> mFragment;

    /**
     * Pushed on next view according to response of command data.
     * @param href - The resource link
     * @param httpMethod - the request http method
     * @param fragment - the calling fragment
     */
    public ResponseCommand(String href, String httpMethod, ResourceFragment<? extends ResourceModel> fragment) {
        this.mHref = href;
        this.mHttpMethod = httpMethod;
        // With no fragment the entity stays null, so a non-GET request posts a null body.
        if (fragment != null)
            this.mHttpEntity = fragment.getResponseCommandEntity();
        this.mFragment = fragment;
        this.mActivity = MainApplication.getInstance().getCurrentActivity();

        // The progress dialog is prepared here but shown only after execute sends a request.
        progressDialog = new ProgressDialog(mActivity);
        CharSequence message = mActivity.getText(R.string.mf_network_Loading);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
    }

    /**
     * Pushed on next view according to response of command data.
     * @param href - The resource link
     * @param httpMethod - the request http method
     * @param httpEntity - the request entity
     */
    public ResponseCommand(String href, String httpMethod, HttpEntity httpEntity) {
        this.mHref = href;
        this.mHttpMethod = httpMethod;
        this.mHttpEntity = httpEntity;
        this.mActivity = MainApplication.getInstance().getCurrentActivity();

        progressDialog = new ProgressDialog(mActivity);
        CharSequence message = mActivity.getText(R.string.mf_network_Loading);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
    }

    @Override
    public void execute() {
        Uri uri = Uri.parse(mHref);

        if (uri != null) {

            // Kept so the retry callback can call execute on this same command, sending the
            // identical request again.
            final ResponseCommand runnable = this;

            IHttpRequestHandler responseHandler = createResponseHandler(new Runnable() {
                @Override
                public void run() {
                    runnable.execute();
                }
            });

            IHttpClient client = HttpClientWrapper.getSharedClient();
            // A null method, or "get" in any letter case, means GET; every other value, such as
            // "PUT", is sent with client.post.
            if (mHttpMethod == null || mHttpMethod.equalsIgnoreCase("get")) {
                client.get(mHref, responseHandler);
            } else if (mHttpEntity != null) {
                String jsonString = null;

                try {
                    // The entity is read into a UTF-8 string to become the POST body.
                    jsonString = EntityUtils.toString(mHttpEntity, "UTF-8");

                } catch (IOException ex) {
                    // A read failure goes to the same failure path as a network error, and the
                    // method returns before sending anything or showing progress.
                    responseHandler.onFailure(ex);
                    return;
                }

                client.post(uri.toString(), jsonString, responseHandler);
            } else {
                client.post(uri.toString(), null, responseHandler);
            }

            // Shown after the request is handed to the client; the handler dismisses it on both
            // success and failure.
            progressDialog.show();
        }
    }

    private IHttpRequestHandler createResponseHandler(final Runnable runnable) {

        return new IHttpRequestHandler() {

            /**
             * Called when the request was successful.
             *
             * @param responseContent - The response content as a String.
             */
            @Override
            public void onSuccess(String responseContent) {
                FragmentActivity currentActivity = MainApplication.getInstance().getCurrentActivity();
                NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) currentActivity
                        .getSupportFragmentManager()
                        .findFragmentByTag(NavigationDrawerFragment.TAG);

                // The drawer flag is set only while the response is processed and is cleared at
                // the end of onSuccess.
                if(drawerFragment != null)
                    drawerFragment.preventAppClose = true;

                if (progressDialog != null)
                    progressDialog.dismiss();

                CommandModel commandResponse = GsonContainer.convertResourceJson(CommandModel.class, responseContent);

                // Example: a response with neither dialog nor links only gets the toast, while one
                // with a dialog shows it as an OK-only ButtonDialogFragment that carries the
                // links.
                if (commandResponse.getDialog() == null && commandResponse.getLinks() == null)
                    ToastUtils.makeText(currentActivity, R.string.mf_responseCommand_ActionCompleted);
                else {
                    CommandFactory.executeCommands(
                            commandResponse.getLinks(),
                            mFragment,
                            commandResponse.getDialog(),
                            true);
                }

                if(drawerFragment != null)
                    drawerFragment.preventAppClose = false;
            }

            /**
             * Called when the request did not succeed.
             *
             * @param error -The error that occurred.
             */
            @Override
            public void onFailure(Exception error) {
                FragmentActivity currentActivity = MainApplication.getInstance().getCurrentActivity();

                if (progressDialog != null)
                    progressDialog.dismiss();

                // Volley's AuthFailureError marks an authorization failure; the callback given to
                // the 401 dialog re-runs execute, repeating the request.
                if (error instanceof AuthFailureError) {

                    ViewUtils.create401ErrorDialog(currentActivity, new Runnable() {
                        @Override
                        public void run() {
                            runnable.run();
                        }
                    });
                } else {
                    // Any other error shows its message in a non-cancelable alert whose OK button
                    // only closes it.
                    String errorMsg = error.getMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                    builder.setTitle(R.string.mf_generic_Failed)
                            .setMessage(errorMsg)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }

        };
    }
}
