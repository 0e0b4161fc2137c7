/*
 * Watches for a press on a row's reorder handle; once one lands there, the list keeps the touch
 * stream until release or cancel. startDrag records the row view and its flat position.
 * onTouchEvent forwards moves to the drag listener; on release it finds the row under the finger,
 * clears state through stopDrag, then calls the drop listener. A non-null mDragView means a drag
 * is running.
 */
package com.welvatia.mf.ui.views.formCreator;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.welvatia.mf.R;

/**
 * An ExpandableListView whose rows can be moved by dragging their reorder handle
 * (R.id.ReorderImageIndicator). The drag listener hears the start, every move and the stop; the
 * drop listener gets the flat list positions the row was dragged from and dropped on.
 */
public class ReorderableListView extends ExpandableListView {

    private DropListener mDropListener;
    private DragListener mDragListener;
    private View mDragView;
    private int mDragFrom = INVALID_POSITION;

    public ReorderableListView(Context context) {
        super(context);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting the down takes the gesture from the row's children, so the following events
        // reach onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (mDragView == null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(x, y)) {
                return true;
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragListener != null) {
                    mDragListener.onDrag(x, y, this);
                }
                break;
            case MotionEvent.ACTION_UP:
                int from = mDragFrom;
                int to = pointToPosition(x, y);
                // State is cleared before the drop callback, so the listener sees the list idle. A
                // release off any row drops nothing but still ends the drag.
                stopDrag();
                if (to != INVALID_POSITION && mDropListener != null) {
                    mDropListener.onDrop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        // Every event during a drag is consumed, so the list neither scrolls nor clicks while a
        // row moves.
        return true;
    }

    /**
     * Starts a drag when (x, y) lies on the visible reorder handle of a row.
     */
    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        // pointToPosition gives an adapter position; subtracting the first visible position turns
        // it into a child index.
        View item = getChildAt(position - getFirstVisiblePosition());
        View handle = item != null ? item.findViewById(R.id.ReorderImageIndicator) : null;
        if (handle == null || handle.getVisibility() != VISIBLE) {
            return false;
        }
        Rect handleRect = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        // Moves the handle's bounds from its own coordinates into this list's, where x and y were
        // measured.
        offsetDescendantRectToMyCoords(handle, handleRect);
        if (!handleRect.contains(x, y)) {
            return false;
        }
        mDragView = item;
        mDragFrom = position;
        if (mDragListener != null) {
            mDragListener.onStartDrag(item);
        }
        return true;
    }

    private void stopDrag() {
        if (mDragListener != null) {
            mDragListener.onStopDrag(mDragView);
        }
        mDragView = null;
        mDragFrom = INVALID_POSITION;
    }
}
