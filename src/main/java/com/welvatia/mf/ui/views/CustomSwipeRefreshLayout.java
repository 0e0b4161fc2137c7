package com.welvatia.mf.ui.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * CustomSwipeRefreshLayout is a sub class from SwipeRefreshLayout
 * to add support for ScrollView as a child view
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Touch-down position in this layout's coordinates, recorded in onInterceptTouchEvent and read
     * by canChildScrollUp.
     */
    private float x, y;
    /**
     * ScrollViews of this layout, filled from its own children and from registered views inside it.
     */
    private ArrayList<View> scrollableViews;
    /**
     * Views registered through addScrollView, held weakly so closed screens can be collected.
     */
    private static final ArrayList<WeakReference<View>> registeredViews = new ArrayList<WeakReference<View>>();
    private ListView listview;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        scrollableViews = new ArrayList<View>();
        this.listview = null;
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollableViews = new ArrayList<View>();
        this.listview = null;
    }

    /**
     * Registers a ScrollView; each layout uses the registered views that lie inside it.
     */
    public static void addScrollView(ScrollView view) {
        if (view != null) {
            registeredViews.add(new WeakReference<View>(view));
        }
    }

    private boolean isDescendant(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && parent != this) {
            parent = parent.getParent();
        }
        return parent == this;
    }

    /**
     * Returns true, which blocks the refresh gesture, when the touch started inside a registered
     * ScrollView that is scrolled away from its top. With nothing registered, it checks a ListView
     * or defers to the superclass.
     */
    @Override
    public boolean canChildScrollUp() {
        boolean result;
        View testview;

        // find out a scrollview within this layout
        testview = findScrollView(this);
        // The contains check keeps repeated calls from adding the same ScrollView twice.
        if (testview != null && !scrollableViews.contains(testview)) {
            scrollableViews.add(testview);
        }
        for (int i = registeredViews.size() - 1; i >= 0; i--) {
            View registered = registeredViews.get(i).get();
            if (registered == null) {
                registeredViews.remove(i);
            } else if (isDescendant(registered) && !scrollableViews.contains(registered)) {
                scrollableViews.add(registered);
            }
        }

        // make sure if the scrollableviews is not empty
        if (!scrollableViews.isEmpty()) {
            result = false;
            // go through all scrollable views and figure out whether if the swipe gesture happens in any view that is scrolled down
            for (View view : scrollableViews) {
                // Every entry is cast to ScrollView; only ScrollViews are ever added, through
                // addScrollView and findScrollView.
                if (view != null && ((ScrollView) view).getChildCount() != 0) {
                    int left, top, totalHeight, totalwidth;
                    boolean canScroll;
                    left = getRelativeLeft(view);
                    top = getRelativeTop(view);
                    // The hit box uses the content child's size. For example, top 100 with content
                    // 800 high accepts y from 100 to 900.
                    totalHeight = ((ScrollView) view).getChildAt(0).getHeight();
                    totalwidth = ((ScrollView) view).getChildAt(0).getWidth();

                    // make sure within the x and y boundary of the view and the view is scrolled down.
                    canScroll = (view.getScrollY() != 0 && x >= left && x <= left + totalwidth && y >= top && y <= top + totalHeight);
                    if (canScroll) {
                        result = true;
                        return result;
                    }
                }
            }
        } else {
            // if the scrollableviews is empty
            findListView(this);

            // this is a legacy code for listview
            if (listview != null) {
                // For example, first visible position 0 with the first child's top at -12 and
                // padding 0 counts as scrolled, so the result is true.
                result = (listview.getChildCount() > 0 && (listview.getFirstVisiblePosition() > 0 || listview.getChildAt(0).getTop() < listview.getPaddingTop()));
            } else {
                result = super.canChildScrollUp();
            }

            return result;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            x = ev.getX();
            y = ev.getY();
        }
        // With no children, every event is intercepted.
        return (getChildCount() == 0) || super.onInterceptTouchEvent(ev);
    }

    /**
     * this is to get a relative part of top in parent
     * @param myView the view to measure
     * @return the top position with relative to the parent (this CustomSwipeRefreshLayout)
     */
    private int getRelativeTop(View myView) {
        // Sums tops up the parent chain, stopping at this layout or at a direct child of the root
        // view.
        if (myView.getParent() == this || myView.getParent() == myView.getRootView()) {
            return myView.getTop();
        } else {
            return myView.getTop() + (myView.getParent() != null ? getRelativeTop((View) myView.getParent()) : 0);
        }
    }

    /**
     * this is to get a relative part of left in parent
     * @param myView the view to measure
     * @return the left position with relative to the parent (this CustomSwipeRefreshLayout)
     */
    private int getRelativeLeft(View myView) {
        if (myView.getParent() == this || myView.getParent() == myView.getRootView()) {
            return myView.getLeft();
        } else {
            return myView.getLeft() + (myView.getParent() != null ? getRelativeLeft((View) myView.getParent()) : 0);
        }
    }

    /**
     * find the scrollview in the view
     * @param view the view group to search
     * @return the scrollview found
     */
    private ScrollView findScrollView(ViewGroup view) {
        ScrollView scrollview = null;

        // walk down the chain of single-child viewgroups to find ScrollView
        while (view.getChildCount() == 1 && view.getChildAt(0) instanceof ViewGroup) {
            if (view.getChildAt(0) instanceof ScrollView) {
                scrollview = (ScrollView) view.getChildAt(0);
                break;
            } else {
                view = (ViewGroup) view.getChildAt(0);
            }
        }
        return scrollview;
    }

    /**
     * find the ListView in the view
     * @param view the view group to search
     * @return the ListView found. null if not found
     */
    private ListView findListView(ViewGroup view) {

        // go recursively through the viewgroup to find listView
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ListView) {
                this.listview = (ListView) child;
                break;
            } else if (child instanceof ViewGroup) {
                findListView((ViewGroup) child);
            }

        }
        return listview;
    }
}
