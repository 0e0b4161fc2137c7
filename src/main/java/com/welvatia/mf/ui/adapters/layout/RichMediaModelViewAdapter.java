/*
 * Lets the user upload a photo, a video or a JPEG library item through three buttons. Each button
 * starts an activity through the fragment and records its adapter in the static tapped field. The
 * static onActivityResult then turns the returned media into an HTTP entity. uploadStream copies
 * the session cookies and headers into the shared async client and posts the entity, after an
 * optional filename prompt. The upload response is either forwarded to a response URL or run
 * through handleResponse, which executes commands and notifies the document list. setFragment must
 * run before any button is tapped.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.AsyncHttpClientWrapper;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IAsyncHttpClient;
import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.commands.CommandFactory;
import com.welvatia.mf.ui.models.CommandModel;
import com.welvatia.mf.ui.models.DialogModel;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.NotificationCenter;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.docviewer.DocViewItem;
import com.welvatia.mf.ui.models.docviewer.DocViewerModel;
import com.welvatia.mf.ui.models.form.models.AttachmentsFormItem;
import com.welvatia.mf.ui.models.layout.RichMediaViewLayoutModel;
import com.welvatia.mf.util.JSONUtil;
import com.welvatia.mf.util.ToastUtils;
import com.welvatia.mf.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * Builds the picture, video and library upload buttons and uploads the chosen media. Each instance
 * keeps its own upload URL, response URL, filename flag and document list; a tap on its buttons
 * makes it the tapped instance, whose values the static onActivityResult reads, with the static
 * capture file, after the capturing activity returns.
 */
public class RichMediaModelViewAdapter
        extends ModelViewAdapter
        implements IModelViewAdapter<RichMediaViewLayoutModel> {

    /**
     * Passed to startActivityForResult; onActivityResult tells capture and pick results apart by
     * these codes.
     */
    public static final int CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int CAPTURE_VIDEO_REQUEST_CODE = 200;
    public static final int GALLERY_ITEM_PICK_CODE = 400;
    /**
     * handleResponse pushes an upload notification for each response link whose rel equals this
     * value.
     */
    private static final String UPLOAD_NOTIFICATION_TRIGGER_LINK_REL = "download";

    //URL to send captured asset to
    private String uploadURL, responseURL;
    /**
     * Null and false both mean the server names the file; only true brings up the filename prompt.
     */
    private Boolean allowFileNameInput;
    // the item's document list, which shows the answer to its uploads
    private DocViewerModel documents;
    /**
     * Static because onActivityResult and the upload callbacks are static and run after the
     * launching click. They read the URLs, flag and documents of whichever instance was tapped
     * last.
     */
    private static RichMediaModelViewAdapter tapped;
    /**
     * Set in setFragment. createTempFile uses the default temporary directory when this is null.
     */
    private static File photoFolder = null;
    /**
     * Created on each picture tap and read back when the image capture result arrives, because the
     * camera writes into it rather than returning the image.
     */
    private static File photoFile = null;
    private PackageManager packageManager;

    private View.OnClickListener pictureButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            tapped = RichMediaModelViewAdapter.this;
            try {
                photoFile = File.createTempFile("RichMediaPhoto_", ".jpg", photoFolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write to this file, so onActivityResult uploads
                // photoFile directly.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                mFragment.startActivityForResult(captureIntent, CAPTURE_IMAGE_REQUEST_CODE);
            }
        }
    };

    private View.OnClickListener videoButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            tapped = RichMediaModelViewAdapter.this;
            Intent mediaCapIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Without an app that handles video capture, resolveActivity returns null and the tap
            // does nothing.
            if (mediaCapIntent.resolveActivity(packageManager) != null) {
                mFragment.startActivityForResult(mediaCapIntent, CAPTURE_VIDEO_REQUEST_CODE);
            }
        }
    };

    private View.OnClickListener libraryButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            tapped = RichMediaModelViewAdapter.this;
            // Limits the picker to openable JPEG content, so the result can be read as a stream
            // through the content resolver.
            Intent pickItemIntent = new Intent(Intent.ACTION_GET_CONTENT).
               addCategory(Intent.CATEGORY_OPENABLE).
               setType("image/jpeg");
            mFragment.startActivityForResult(pickItemIntent, GALLERY_ITEM_PICK_CODE);
        }
    };

    @Override
    public void setFragment(ResourceFragment<? extends ResourceModel> mFragment) {
        super.setFragment(mFragment);
        // Both values come from the fragment's activity, which is why the fragment must be set
        // before the buttons are used.
        packageManager = mFragment.getActivity().getPackageManager();
        photoFolder = mFragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Override
    public View getViewFromModel(Context context, RichMediaViewLayoutModel model) {
        // This overload does not touch documents, so the instance keeps any document list it was
        // given earlier.
        uploadURL = model.getUploadURL();
        responseURL = model.getResponseURL();
        allowFileNameInput = model.getAllowFileNameInput();
        return getViewFromModelHelper(context);
    }

    public View getViewFromModel(AttachmentsFormItem attachmentFormItem) {
        uploadURL = attachmentFormItem.getUploadURL();
        responseURL = attachmentFormItem.getResponseURL();
        allowFileNameInput = attachmentFormItem.getAllowFileNameInput();
        // Only attachment form items supply the document list that handleResponse passes as the
        // notification sender.
        documents = attachmentFormItem.getData();
        return getViewFromModelHelper(mFragment.getActivity());
    }


    /**
     * Builds the same three-button view for both overloads. The listeners read the stored fields
     * later, through tapped.
     */
    private View getViewFromModelHelper(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.rich_media_upload, null);

        ImageButton pictureButton = (ImageButton) view.findViewById(R.id.richmediabutton_picture);
        ImageButton videoButton = (ImageButton) view.findViewById(R.id.richmediabutton_video);
        ImageButton libraryButton = (ImageButton) view.findViewById(R.id.richmediabutton_library);

        pictureButton.setOnClickListener(pictureButtonListener);
        videoButton.setOnClickListener(videoButtonListener);
        libraryButton.setOnClickListener(libraryButtonListener);

        return view;
    }

    /**
     * Handles the result of a media capture or library pick and uploads
     * the chosen media.
     */
    public static void onActivityResult(ResourceFragment<? extends ResourceModel> parentFrag,
            int requestCode, int resultCode, Intent data) {
        // Only the three request codes declared here are handled; any other code falls through
        // with no action.
        if (requestCode == CAPTURE_IMAGE_REQUEST_CODE
                || requestCode == CAPTURE_VIDEO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                File fileResult = null;
                String fileExtension;
                if (requestCode == CAPTURE_IMAGE_REQUEST_CODE) {
                    // The image already sits in photoFile, so the result intent is not read, and
                    // the extension is always jpg.
                    fileResult = photoFile;
                    fileExtension = "jpg";
                } else {
                    // The video comes back as a content URI. Its DATA column gives the file path,
                    // and its MIME type gives the extension through MimeTypeMap.
                    FragmentActivity act = parentFrag.getActivity();
                    Uri mediaUri = data.getData();

                    ContentResolver contentResolver = act.getContentResolver();

                    String[] projection = { MediaStore.Video.Media.DATA };

                    @SuppressWarnings("deprecation")
                    Cursor cursor = contentResolver.query(mediaUri, projection, null, null, null);
                    // When the query returns no cursor, fileResult stays null and uploadStream
                    // shows the capture-failure message.
                    if (cursor != null) {
                        cursor.moveToFirst();
                        String fileURI = cursor.getString(0);
                        fileResult = new File(fileURI);
                        cursor.close();
                    }

                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    fileExtension = mime.getExtensionFromMimeType(contentResolver.getType(mediaUri));
                }

                // The extension header goes with the upload, and uploadStream also uses it as the
                // suffix of a user-chosen filename.
                Header[] headers = {new BasicHeader("FileExtension", fileExtension)};
                uploadStream(parentFrag, headers, fileResult, null);

            } else {
                if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtils.makeText(parentFrag.getActivity(),
                        R.string.mf_upload_MediaCaptureCancel);
                } else {
                    ToastUtils.makeText(parentFrag.getActivity(),
                        R.string.mf_upload_MediaCaptureFailure);
                }
            }
        } else if (requestCode == GALLERY_ITEM_PICK_CODE) {
            if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                // For a library pick the extension is only known once uploadStream reads the URI's
                // MIME type, so slot 0 starts empty.
                Header[] headers = new Header[1];   //will be populated by function call
                uploadStream(parentFrag, headers, null, data.getData());
            } else if (resultCode == Activity.RESULT_CANCELED || data.getData() == null) {
                ToastUtils.makeText(parentFrag.getActivity(),
                    R.string.mf_upload_librarySelectionCancel);
            } else {
                ToastUtils.makeText(parentFrag.getActivity(),
                    R.string.mf_upload_LibrarySelectionFailure);
            }
        }
    }

    /**
     * Marks the fragment for retention while the upload runs. The early returns, the cancelled
     * prompt and both completion handlers set it back to false. A non-null file wins over the URI;
     * when both are null the upload stops with a failure message.
     */
    private static void uploadStream(final ResourceFragment<? extends ResourceModel> parentFrag,
        final Header[] headers, final File file, final Uri uri) {

        HttpEntity httpEntity;
        parentFrag.setRetainInstance(true);

        if (file != null) {
            //File based upload
            httpEntity = new FileEntity(file, (String) null);
        } else if (uri != null) {
            //IOStream based upload
            String mimeType = parentFrag.getActivity().getContentResolver().getType(uri);
            // If opening fails the upload is abandoned with a message.
            InputStream chosenFileStream = null;

            try {
                // The stream is opened once here. A 401 retry reaches this point again and reopens
                // it from the same URI.
                chosenFileStream = parentFrag.getActivity().getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                parentFrag.setRetainInstance(false);
                ToastUtils.makeText(parentFrag.getActivity(),
                    R.string.mf_upload_LibrarySelectionFailure);
                return;
            }
            String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

            // The entity wraps the open stream directly, so the content can be read only once.
            BasicHttpEntity dummy = new BasicHttpEntity();
            httpEntity = dummy;
            ((BasicHttpEntity)httpEntity).setContent(chosenFileStream);

            // Fills the one-slot array from onActivityResult. For example, a MIME type of
            // image/jpeg gives the extension jpg.
            headers[0] = new BasicHeader("FileExtension", fileExtension);
        } else {
            parentFrag.setRetainInstance(false);
            ToastUtils.makeText(parentFrag.getActivity(),
                R.string.mf_upload_MediaCaptureFailure);
            return;
        }

        final AsyncHttpClientWrapper client;
        // Creates and registers the shared async client on first use, so uploadResponse later
        // finds a client through getSharedClient.
        if (AsyncHttpClientWrapper.getSharedClient() == null) {
            client = new AsyncHttpClientWrapper();
            AsyncHttpClientWrapper.setSharedClient(client);
        } else {
            client = AsyncHttpClientWrapper.getSharedClient();
        }
        //add session cookies to the request header
        client.setCookies(HttpClientWrapper.getSharedClient().getCookieManager().getCookieStore().getCookies());
        //add session headers to request header
        client.removeAllHeaders();
        client.setHeaders(HttpClientWrapper.getSharedClient().getHeaders());


        // Reads the flag from the tapped instance, since this static method has no instance of its
        // own.
        if (tapped.allowFileNameInput != null && tapped.allowFileNameInput) {
            final Context context = parentFrag.getActivity();

            // Set up an edit text field to get the filename
            final EditText input = new EditText(context);
            input.setText(R.string.filenameInputDialogDefaultFileName);
            input.setMaxLines(1);
            input.setSelection(input.getText().length());
            // Kept so that cancelling the prompt closes the entity's content stream and releases
            // the file or URI.
            final HttpEntity cancelEntity = httpEntity;

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
               .setTitle(context.getString(R.string.filenameInputDialogTitle))
               .setMessage("")
               .setView(input)
               // Set up the buttons
               .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int whichButton) {
                       // There is no listener here since we'll want to override it later.
                       // Otherwise the dialog will automatically dismiss and cancel the follow-on task.
                   }
               })

               .setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int whichButton) {
                       dialog.cancel();
                   }
               })
               // Cancel and Back both end here.
               .setOnCancelListener(new DialogInterface.OnCancelListener() {
                   @Override
                   public void onCancel(DialogInterface dialog) {
                       // Cancel and Back both come here, and no request is sent, so retention is
                       // switched off here.
                       parentFrag.setRetainInstance(false);
                       try {
                           cancelEntity.getContent().close();
                       } catch (IOException e) {
                           e.printStackTrace();
                       }
                   }
               });

            final AlertDialog dialog = builder.create();
            //Open the keyboard on dialog launch.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
            // getButton needs the shown dialog, so the positive handler is replaced after show().
            // This handler does not dismiss on its own, which keeps the dialog open after an
            // invalid name.
            final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            final Object entity = httpEntity;
            final AsyncHttpClientWrapper wrapper = client;
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString();
                    // Accepts 1 to 64 characters: an empty name or a 65-character one shows the
                    // length message and leaves the dialog open.
                    if (text.length() > 0 && text.length() <= 64) {
                        // Either slash is rejected because the name becomes a path segment of the
                        // upload URL.
                        if (text.contains("\\") || text.contains("/")) {
                            ToastUtils.makeText(parentFrag.getActivity(),
                               context.getString(R.string.filenameInputInvalidChars));
                        } else {
                            String filename;
                            try {
                                // URLEncoder turns spaces into plus signs, so "my report" becomes
                                // "my+report".
                                filename = URLEncoder.encode(text, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                return;
                            }
                            // With an uploadURL of /upload and extension jpg, "my report" posts to
                            // /upload/my+report.jpg. An uploadURL of /upload/ gets no second
                            // slash.
                            String finalUrl = String.format("%s%s%s.%s",
                               tapped.uploadURL,
                               tapped.uploadURL.endsWith("/") ? "" : "/",
                               filename,
                               headers[0].getValue());

                            ProgressDialog progressDialog = getProgressDialog(parentFrag.getActivity());
                            progressDialog.show();
                            wrapper.post(parentFrag.getActivity(),
                                finalUrl,
                                headers,
                                (HttpEntity) entity,
                                null,
                                new UploadAsyncHttpResponseHandler(parentFrag,
                                    file,
                                    headers,
                                    uri,
                                    progressDialog));
                            // The dialog closes only after the post has started, so rejected input
                            // never leaves it.
                            dialog.dismiss();
                        }
                    } else {
                        ToastUtils.makeText(parentFrag.getActivity(),
                            context.getString(R.string.filenameInputMaxLenght));
                    }
                }
            });

        } else {
            //files just get named by the server
            ProgressDialog progressDialog = getProgressDialog(parentFrag.getActivity());
            progressDialog.show();
            client.post(parentFrag.getActivity(),
                tapped.uploadURL,
                headers,
                httpEntity,
                null,
                new UploadAsyncHttpResponseHandler(parentFrag,
                    file,
                    headers,
                    uri,
                    progressDialog));
        }
    }

    /**
     * The dialog cannot be dismissed by the user. Only the upload handler's success or failure
     * callback closes it.
     */
    private static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getResources().getString(R.string.mf_network_Loading));
        return progressDialog;
    }

    /**
     * Forwards the upload response body as JSON to the tapped instance's responseURL. The fragment
     * is retained again while this second request runs. That request's answer goes through
     * handleResponse, just like a direct upload response.
     */
    private static void uploadResponse(String responseBody,
        final ResourceFragment<? extends ResourceModel> parentFrag) {
        HttpEntity httpEntity = null;
        try {
            httpEntity = new StringEntity(responseBody, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        parentFrag.setRetainInstance(true);
        final IAsyncHttpClient client = AsyncHttpClientWrapper.getSharedClient();
        String mimetype = "application/json";

        client.post(parentFrag.getActivity(), tapped.responseURL, httpEntity, mimetype, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                parentFrag.setRetainInstance(false);
                String responseText = JSONUtil.convertByteToString(responseBody);
                handleResponse(parentFrag, responseText);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                parentFrag.setRetainInstance(false);
                // Errors are shown on the application's current activity, not on the fragment's.
                FragmentActivity activity = MainApplication.getInstance().getCurrentActivity();
                ToastUtils.makeText(activity, error.getLocalizedMessage());

            }
        });
    }

    /**
     * Runs the response's command links first, then pushes one upload notification per "download"
     * link, parsing the same body as a DocViewItem, with the tapped item's document list as sender;
     * two such links push it twice.
     */
    private static void handleResponse(final ResourceFragment<? extends ResourceModel> parentFrag,
            String responseBody) {
        // The body is parsed as a CommandModel. Its dialog is passed along with the links so
        // executeCommands can use it.
        CommandModel model = GsonContainer.convertResourceJson(CommandModel.class, responseBody);
        DialogModel dialog = model.getDialog();
        // Execute the commands linked in the response
        CommandFactory.executeCommands(model.getLinks(), parentFrag, dialog);
        // Push notification for DocViewFragment to download newly uploaded Doc
        List<Link> links = model.getLinks();
        if (links != null) {
            for (Link link : links) {
                if (link.getRel().equals(UPLOAD_NOTIFICATION_TRIGGER_LINK_REL)) {
                    // The DocViewItem is parsed again from the whole body on each matching link.
                    DocViewItem docItem = GsonContainer.convertResourceJson(DocViewItem.class, responseBody);
                    NotificationCenter.pushNotification("DocViewerFileUploadNotification", tapped.documents, docItem);
                }

            }
        }
    }


    /**
     * Resolves a content URI to a file path through the DATA column. The cursor is managed by the
     * fragment's activity, and the method reads its first row.
     */
    public String getPath(Uri uri) {
        FragmentActivity activity = this.mFragment.getActivity();
        String[] projection = { MediaStore.Images.Media.DATA };

        //managedQuery is deprecated. @SuppressWarnings to remove compiling warning.
        @SuppressWarnings("deprecation")
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        activity.startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Keeps the fragment, file, headers and URI of one upload, so a 401 can repeat exactly that
     * upload. The progress dialog is closed on every outcome.
     */
    private static class UploadAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
        private final ResourceFragment<? extends ResourceModel> parentFrag;
        private final File file;
        private final Header[] headers;
        private final Uri uri;
        private final ProgressDialog progressDialog;

        public UploadAsyncHttpResponseHandler(ResourceFragment<? extends ResourceModel> parentFrag,
            File file,
            Header[] headers, Uri uri, ProgressDialog progressDialog) {
            this.parentFrag = parentFrag;
            this.file = file;
            this.headers = headers;
            this.uri = uri;
            this.progressDialog = progressDialog;
        }

        @Override
        public void onSuccess(int statusCode, Header[] successHeaders, byte[] responseBody) {
            this.progressDialog.dismiss();
            parentFrag.setRetainInstance(false);
            String responseText = JSONUtil.convertByteToString(responseBody);
            // A response URL means the body is first forwarded there. Without one, the commands in
            // the body are run at once.
            if (tapped.responseURL != null) {
                uploadResponse(responseText, parentFrag);
            } else {
                handleResponse(parentFrag, responseText);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] failureHeaders, byte[] responseBody, Throwable error) {
            this.progressDialog.dismiss();
            parentFrag.setRetainInstance(false);
            FragmentActivity asyncCompleteActivity = MainApplication.getInstance().getCurrentActivity();
            //if a 401 is received, upload the resource stream again
            if ((error instanceof HttpResponseException) && (((HttpResponseException) error).getStatusCode() == 401)) {
                ViewUtils.create401ErrorDialog(asyncCompleteActivity, new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            uploadStream(parentFrag, headers, file, null);
                        } else {
                            uploadStream(parentFrag, headers, null, uri);
                        }
                    }
                });
            } else {
                String msg = error.getLocalizedMessage();
                // Uses a generic retry message when the error carries no text.
                if (msg == null || msg.isEmpty()) {
                    msg = asyncCompleteActivity.getString(R.string.please_retry_operation);
                }
                ToastUtils.makeText(asyncCompleteActivity, msg);
            }
        }
    }
}
