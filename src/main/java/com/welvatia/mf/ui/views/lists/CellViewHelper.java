/*
 * Shows a remote icon in a list cell's ImageView. setIcon first looks the url up in the shared
 * bitmap LRU cache and shows a hit at once; on a miss it starts a DownloadBitmapCommand whose
 * callbacks draw the result later. The url stored as the view's tag ties each pending download to
 * the view's latest request, so a recycled view ignores stale downloads. drawableToBitmap turns
 * the placeholder drawable into a bitmap, so the failure path can render it the same way as a
 * downloaded image.
 */
package com.welvatia.mf.ui.views.lists;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.welvatia.mf.R;
import com.welvatia.mf.networking.BitmapLruCache;
import com.welvatia.mf.networking.DownloadBitmapCommand;

public class CellViewHelper {
	
	public static interface IBitmapDrawableListener {
		
		public void onBitmapDrawableCached();
		
		public void cacheBitmap(String url, IBitmapDrawableListener listener);

		public void onBitmapDrawableCachingComplete();
		
	}
	
    public static void setIcon(final ImageView imgView, final String url) {
    	// A null url clears the tag, so any earlier download for this view is dropped when it
    	// arrives, and GONE removes the view from layout.
    	if (url == null) {
    		imgView.setTag(null);
    		imgView.setVisibility(View.GONE);    		
    	} else {
            // The tag names the url this view now waits for; renderBitmap drops any other download.
            imgView.setTag(url);
            BitmapLruCache cache = BitmapLruCache.getLruCache();
            Bitmap oldBmp = cache.getBitmap(url);
            
            if (oldBmp == null) {
                imgView.setImageDrawable(imgView.getContext().getResources().getDrawable(R.drawable.mf_placeholder_icon));
                // The placeholder is set but stays hidden while the download runs; the view
                // becomes visible only once a callback renders a bitmap, and a null download
                // result leaves it hidden.
                imgView.setVisibility(View.INVISIBLE);
                DownloadBitmapCommand cmd = new DownloadBitmapCommand(url, new DownloadBitmapCommand.OnBitmapDownloadHandler() {
                	@Override
                	public void onBitmapDownloaded(Bitmap result) {
                		if (result != null) {
                			renderBitmap(imgView, url, result);
                		} 
                	}
                	@Override
                	public void onBitmapDownloadFailure(String url) {
                	 	Drawable defaultIcon = imgView.getContext().getResources().getDrawable(R.drawable.mf_placeholder_icon);
                	   	Bitmap const_default = drawableToBitmap(defaultIcon);
                	  	renderBitmap(imgView, url, const_default);
                	}
                	private void renderBitmap(final ImageView imgView, final String url, final Bitmap bitmap) {
                		if (!url.equals(imgView.getTag())) {
                			return;
                		}
                		imgView.setImageDrawable(new BitmapDrawable(imgView.getResources(), bitmap));
                        imgView.setVisibility(View.VISIBLE);
                	}
                });
                cmd.execute();
            } else {
                imgView.setImageDrawable(new BitmapDrawable(imgView.getResources(), oldBmp));
                imgView.setVisibility(View.VISIBLE);
            }
    	}
    }
    
    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap = null;

        // A BitmapDrawable hands back its own bitmap object, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
        	int width =  (drawable.getIntrinsicWidth() <= 0) ? 1 : drawable.getIntrinsicWidth();
        	int height =  (drawable.getIntrinsicHeight() <= 0) ? 1 : drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // Missing dimensions fall back to 1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Drawables paint into their bounds, so these must match the canvas first; e.g. a 48x48
        // intrinsic drawable then fills the whole 48x48 bitmap. This also changes the drawable's
        // own bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
