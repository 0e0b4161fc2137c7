/*
 * Shows a long-duration toast, built from either literal text or a string resource id, using the
 * caller's context.
 */
package com.welvatia.mf.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void makeText(Context context, int resources) {
        Toast.makeText(context, resources, Toast.LENGTH_LONG).show();
    }
}
