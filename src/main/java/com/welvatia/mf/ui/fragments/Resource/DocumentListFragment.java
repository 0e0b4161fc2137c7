/*
 * Shows a model's documents in a list, and turns a tap into either opening a local copy or
 * starting a DownloadManager download. updateView builds the adapter and list from the model's
 * items. The list uses one shared static click handler, which works only from the tapped item and
 * the view's context. Each document gets a local name in the public Downloads folder built from
 * its link, so a second tap finds the earlier file. Once setReceiveUploadNotification registers
 * the fragment, upload notifications append items to the model and rebind the list, which needs
 * updateView to have run first.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.welvatia.mf.R;
import com.welvatia.mf.networking.CookieSync;
import com.welvatia.mf.networking.FileDownloadedBroadcastReceiver;
import com.welvatia.mf.ui.models.INotificationObserver;
import com.welvatia.mf.ui.models.NotificationCenter;
import com.welvatia.mf.ui.models.docviewer.DocViewItem;
import com.welvatia.mf.ui.models.docviewer.DocViewerAdapter;
import com.welvatia.mf.ui.models.docviewer.DocViewerModel;
import com.welvatia.mf.ui.views.ModifiedListView;
import com.welvatia.mf.util.FileNameParser;
import com.welvatia.mf.util.MD5Generator;
import com.welvatia.mf.util.ToastUtils;

import java.io.File;
import java.util.LinkedList;

/**
 * Lists the documents of a DocViewerModel. Tapping an item opens a local copy if one exists,
 * otherwise it queues a download. Items announced by DOC_VIEWER_FILE_UPLOAD_NOTIFICATION with this
 * list's model as sender, or with none (a layout's media view has no list of its own), are appended
 * to the list.
 */
public class DocumentListFragment extends ResourceFragment<DocViewerModel> implements INotificationObserver
{
    public final static String DOC_VIEWER_FILE_UPLOAD_NOTIFICATION = "DocViewerFileUploadNotification";

    private DocViewerAdapter viewAdapter;
    private ModifiedListView listView;

    /**
     * Static, so one handler serves every list and holds no reference to a fragment; everything it
     * needs comes from the adapter view.
     */
    private static AdapterView.OnItemClickListener onItemClickHandler = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
        {
            Context context = adapterView.getContext();
            DocViewItem item = (DocViewItem) adapterView.getItemAtPosition(i);

            Uri remoteUri = Uri.parse(item.getDownloadLink());
            String lastPathSegment = remoteUri.getLastPathSegment();
            // The local name keeps the base name and extension but adds an MD5 of the whole URL
            // path, so same-named files under different paths get different names. For example, a
            // link ending in /files/report.pdf gives "report_" plus the hash of
            // "/files/report.pdf" plus ".pdf". substring(1) drops the first character of what
            // getFileExtension returns before the dot is added back.
            String ext = FileNameParser.getFileExtension(lastPathSegment).substring(1);
            String fileNameWithoutExtension = FileNameParser.removeExtension(lastPathSegment);
            String md5OfPath = MD5Generator.getMD5FromString(remoteUri.getPath());
            String localNameToUse = fileNameWithoutExtension + "_" + md5OfPath + "." + ext;

            continueDownloadWorkflow(context, remoteUri, localNameToUse);
        }

        // The third argument is the hashed local name built in onItemClick.
        private void continueDownloadWorkflow(Context context, Uri remoteUri, String lastPathSegment)
        {
            String tmpPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" +
                             lastPathSegment;
            File file = new File(tmpPath);
            Uri localUri = Uri.fromFile(file);

            // A file already at the computed path is opened at once; otherwise it is downloaded to
            // that path, so the next tap opens it. If no installed app handles the intent, a toast
            // is shown instead.
            if (file.exists()) { // if this file has been downloaded before
                Intent downloadIntent = FileDownloadedBroadcastReceiver.getDownloadIntent(tmpPath);
                try
                {
                    context.startActivity(downloadIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    ToastUtils.makeText(context, R.string.mf_documents_FileHandlerMissing);
                }
            } else {
                DownloadManager.Request request = getDMRequest(remoteUri, localUri, context);
                // Lets the media scanner index the file; the request is handed to the system
                // DownloadManager, and nothing here opens the file when it finishes.
                request.allowScanningByMediaScanner();
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
            }
        }
    };

    @Override
    public Class<DocViewerModel> resourceClass()
    {
        return DocViewerModel.class;
    }

    @Override
    protected void updateView(FrameLayout frameLayout)
    {
        viewAdapter =  new DocViewerAdapter(frameLayout.getContext());
        viewAdapter.setItems(getModel().getItems());

        listView = new ModifiedListView(frameLayout.getContext());
        listView.setAdapter(viewAdapter);
        listView.setOnItemClickListener(onItemClickHandler);
        FrameLayout.LayoutParams listLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listLayoutParams);
        // Alpha is 0, so this color is fully transparent and the parent shows through.
        listView.setBackgroundColor(0x00FF0000);
 
        // Without a layout fragment model the list stands alone and is wrapped in
        // swipe-to-refresh; inside a layout it is added to the frame directly.
        if (this.getLayoutFragmentModel() == null)
        {
            insertSwipeToRefresh(frameLayout, listView);
        }
        else
        {
            frameLayout.addView(listView);
        }
    }

    /**
     * Builds a request that downloads to localUri and carries the app's cookies. CookieSync.sync
     * calls the handler, and each call adds a Cookie header made from the value alone; the key is
     * not used.
     */
    private static DownloadManager.Request getDMRequest(Uri remoteUri, Uri localUri, Context ctx) {
        final DownloadManager.Request r = new DownloadManager.Request(remoteUri);

        CookieSync.IAppendCookiesHandler handler = new CookieSync.IAppendCookiesHandler() {
            @Override
            public void setCookie(String k, String v, Context ctx) {
                r.addRequestHeader("Cookie", v);
            }
        };
        CookieSync.sync(handler, ctx);
        r.setDestinationUri(localUri);

        return r;
    }

    /**
     * Upload notifications reach this fragment only after this has been called.
     */
    public void setReceiveUploadNotification()
    {
        NotificationCenter.addObserver(this, DOC_VIEWER_FILE_UPLOAD_NOTIFICATION);
    }

    @Override
    public void notificationPosted(String name, Object sender, Object data)
    {
        super.notificationPosted(name, sender, data);
        // A notification is used only if its data is a DocViewItem and it was posted either by
        // this fragment's model or with no sender.
        if (name.equals(DOC_VIEWER_FILE_UPLOAD_NOTIFICATION) && data != null && data instanceof DocViewItem
                && (sender == null || sender == getModel()))
        {
            // The model may have no list yet, so one is created before the first append.
            if (getModel().getItems() == null)
            {
               getModel().setItems(new LinkedList<DocViewItem>());
            }
            getModel().getItems().add((DocViewItem)data);
    	    // Relies on viewAdapter and listView set in updateView; setting the adapter again
    	    // makes the list show the appended item.
    	    viewAdapter.setItems(getModel().getItems());
    	    listView.setAdapter(viewAdapter);
    	    listView.invalidate();
        }
    }
}
