/*
 * Callback for image fetches: a bitmap on success, a message otherwise.
 */
package com.welvatia.mf.networking;

import android.graphics.Bitmap;

interface IBitmapDownloadHandler {

  void onDownloadComplete(Bitmap bmp);

  void onDownloadFailed(String failureMessage);
}
