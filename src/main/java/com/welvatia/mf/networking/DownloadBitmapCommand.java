package com.welvatia.mf.networking;

import android.graphics.Bitmap;

/**
 * Command that contains data needed to execute a bitmap download and all data associated
 * to (operation)
 *
 */
public class DownloadBitmapCommand {

    private String url; // URL command should be executed on.
    private OnBitmapDownloadHandler postDownloadHandler;

    public DownloadBitmapCommand(String url, OnBitmapDownloadHandler onPostDownloadHandler) {
        this.url = url;
        postDownloadHandler = onPostDownloadHandler;
    }

    public void execute() {
        // Relies on HttpClientWrapper's shared client already being set.
        HttpClientWrapper.getSharedClient().getImage(url, new IBitmapDownloadHandler() {
            @Override
            public void onDownloadComplete(Bitmap bitmap) {
                postDownloadHandler.onBitmapDownloaded(bitmap);
            }

            @Override
            public void onDownloadFailed(String error) {
                // The error text is dropped; the handler gets the requested URL, so it can tell
                // which command failed.
                postDownloadHandler.onBitmapDownloadFailure(url);
            }
        });
    }

    public interface OnBitmapDownloadHandler {
        void onBitmapDownloaded(Bitmap result);

        void onBitmapDownloadFailure(String url);
    }
}
