package com.welvatia.mf.networking;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The one in-memory image cache, sized to an eighth of the heap and measured in bytes. It also
 * serves as Volley's ImageLoader cache.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private static BitmapLruCache sCache;

    private BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    public static synchronized BitmapLruCache getLruCache() {
        if (sCache == null) {
            sCache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
        }
        return sCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    /**
     * A null bitmap (Volley's immediate answer for an image not loaded yet) is not stored.
     */
    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            put(url, bitmap);
        }
    }
}
