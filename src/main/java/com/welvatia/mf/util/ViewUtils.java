package com.welvatia.mf.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.ui.fragments.SessionTimeoutDialogFragment;

import java.util.Queue;

/**
 * Dialog and view helpers shared by the screens.
 */
public class ViewUtils {

    private static final String LOGIN_VIEW = "loginView";
    private static final String CPS_VIEW = "cpsView";

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTabletScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void createErrorDialog(String message, Activity activity) {
        createErrorDialog(message, activity, null);
    }

    /**
     * Shows message in an error dialog; onOk, when given, runs after OK is pressed.
     */
    public static void createErrorDialog(String message, Activity activity, final Runnable onOk) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.mf_generic_Error)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onOk != null) {
                            onOk.run();
                        }
                    }
                })
                .show();
    }

    /**
     * Queues retry to run once the user has logged in again, and asks for the login unless a
     * session timeout is already being handled.
     */
    public static void create401ErrorDialog(FragmentActivity activity, Runnable retry) {
        MainApplication.addSessionTimeoutLoginRunnable(retry);
        showSessionTimeoutDialog(activity);
    }

    public static void create401ErrorDialog(FragmentActivity activity, Queue<Runnable> retries) {
        MainApplication.addSessionTimeoutLoginRunnables(retries);
        showSessionTimeoutDialog(activity);
    }

    /**
     * A re-login dialog still open from a failed attempt is reused rather than shown twice.
     */
    private static void showSessionTimeoutDialog(FragmentActivity activity) {
        if (activity == null || MainApplication.isSessionTimeoutActive()) {
            return;
        }
        MainApplication.setSessionTimeoutActive();
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(SessionTimeoutDialogFragment.SESSION_TIMEOUT_FRAGMENT_TAG) == null) {
            fm.beginTransaction()
                    .add(new SessionTimeoutDialogFragment(), SessionTimeoutDialogFragment.SESSION_TIMEOUT_FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Warns that a demo session ends; onContinue runs only if the user goes on.
     */
    public static void showLeavingDemoModeWarningDialog(FragmentActivity activity, final Runnable onContinue) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.mf_generic_Confirm)
                .setMessage(R.string.mf_demo_LeavingDemoMode)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onContinue.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The product branding shown under the login and customer id screens: the application name,
     * drawn in grey. Any other view name gives null.
     */
    public static Drawable getV82Branding(Resources resources, String view) {
        if (!LOGIN_VIEW.equals(view) && !CPS_VIEW.equals(view)) {
            return null;
        }
        final String text = resources.getString(R.string.app_name);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(resources.getColor(R.color.medium_grey));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, resources.getDisplayMetrics()));
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        final int width = (int) Math.ceil(paint.measureText(text));
        final int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawText(text, getBounds().left, getBounds().top - metrics.ascent, paint);
            }

            @Override
            public int getIntrinsicWidth() {
                return width;
            }

            @Override
            public int getIntrinsicHeight() {
                return height;
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }

    /**
     * Puts newView where oldView was: same parent, same index. Nothing happens when oldView has
     * no parent.
     */
    public static void replaceView(View oldView, View newView) {
        ViewGroup parent = (ViewGroup) oldView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(oldView);
        parent.removeViewAt(index);
        parent.addView(newView, index);
    }

    public static <T extends View> void setBackgroundColor(T view, int color) {
        view.setBackgroundColor(color);
    }
}
