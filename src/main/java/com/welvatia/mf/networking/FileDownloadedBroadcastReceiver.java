/*
 * Reacts to DownloadManager broadcasts. When a download completes, it looks the download up by its
 * id. On success it opens the file in a viewer picked from the extension's MIME type; any other
 * status shows a toast. A view-downloads action opens the system downloads screen, and a
 * notification click removes the listed downloads. Every activity is started with
 * FLAG_ACTIVITY_NEW_TASK, because the receiver's context is not an activity.
 */
package com.welvatia.mf.networking;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.welvatia.mf.R;
import com.welvatia.mf.util.FileNameParser;
import com.welvatia.mf.util.ToastUtils;

import java.io.File;

public class FileDownloadedBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = FileDownloadedBroadcastReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // -1 is the value used when the intent carries no download id extra.
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = dm.query(query);
            int columnIndex = c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS);

            // The status handling runs only when the query returned a row for the id and the
            // status column index is above zero.
            if (c.moveToFirst() && columnIndex > 0) {
                int status = c.getInt(columnIndex);
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    // On API 11 and later, the local file path becomes a file Uri with a guessed
                    // MIME type, and a missing handler shows a toast instead of throwing. Earlier
                    // levels open the stored local URI with no type.
                    if(Build.VERSION.SDK_INT >= 11)
                    {
                        String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        try {
                            context.startActivity(getDownloadIntent(localUri));
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.makeText(context, R.string.mf_documents_FileHandlerMissing);
                        }
                    }
                    else
                    {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String uri = c.getString(c
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Uri myUri = Uri.parse(uri);
                        i.setData(myUri);
                        context.startActivity(i);
                    }

                } else if (DownloadManager.STATUS_FAILED == status) {
                    ToastUtils.makeText(context, R.string.mf_documents_SaveError);
                } else {
                    // Basic display message with the status code.
                    String toastText = context.getResources().getString(R.string.mf_documents_DownloadFailedWithCode);
                    // The resource string is a format pattern, filled here with the raw status
                    // code of a download that neither succeeded nor failed.
                    toastText = String.format(toastText, c.getInt(columnIndex));
                    ToastUtils.makeText(context, toastText);
                }
            }
            // The cursor is closed whether or not a row was found.
            c.close();

        } else if (DownloadManager.ACTION_VIEW_DOWNLOADS.equals(action)) {
            // show downloads page.
            Intent view = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(view);

        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            long[] inprogressDownloadIds = intent
                    .getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);

            if (inprogressDownloadIds != null && inprogressDownloadIds.length > 0) {
                // DownloadManager.remove cancels the clicked downloads and deletes them from the
                // manager.
                dm.remove(inprogressDownloadIds);
            }
        }
    }

    /**
     * Returns an intent to open a downloaded file.
     *
     * @param fileUri the path of the downloaded file, as a string
     * @return intent to display, or start a compatible application with, a downloaded file
     */
    public static Intent getDownloadIntent(String fileUri) {

        File file = new File(fileUri);

        // fileUri is handled as a plain file system path, not a Uri string, and is wrapped as a
        // file Uri.
        Uri localUri = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        // substring(1) drops the first character, so an extension returned as ".pdf" is looked up
        // as "pdf". An empty extension would make substring throw.
        String extension = FileNameParser.getFileExtension(localUri.getLastPathSegment()).substring(1);
        String newMimeType = myMime.getMimeTypeFromExtension(extension);

        // Only add type if we think we know what it is
        if (newMimeType != null && !newMimeType.isEmpty())
        {
            intent.setDataAndType(localUri, newMimeType);
        }
        else
        {
            // With no known MIME type, the intent carries only the Uri, so an unrecognised
            // extension still yields an intent to start.
            intent.setData(localUri);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }
}
