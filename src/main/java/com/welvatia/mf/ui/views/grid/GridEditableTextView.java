/*
 * EditText used inside a grid text cell. On touch-down it records itself as the field last
 * touched. When it gains focus, it loads the GridValue model's raw value. When it loses focus, it
 * writes its text back to the model, posts an "Evaluate" notification, ends the cell's editing and
 * shows the formatted display value. Key presses are handed to the owning cell, whose answer
 * decides the return value of onKeyDown.
 */
package com.welvatia.mf.ui.views.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welvatia.mf.ui.models.NotificationCenter;
import com.welvatia.mf.ui.models.gridgraph.GridValue;

@SuppressLint("ViewConstructor")
public class GridEditableTextView extends EditText {

    @SuppressWarnings("unused")
    private static final String TAG = GridEditableTextView.class.getName();

    private GridValue model;

    private GridViewCell gridViewCell;

    /**
     * gridViewCell must be a GridTextCell, because focus changes and key presses cast it to one.
     */
    public GridEditableTextView(Context context, GridViewCell gridViewCell) {
        super(context);
        this.gridViewCell = gridViewCell;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stored so GridViewCell.closeView can later hide the keyboard and clear focus
                // from this field.
                GridViewCell.previousCell = this;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Any editor action closes the most recently touched field through closeView, not
        // necessarily this one.
        gridViewCell.closeView(getContext());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // setCellModel must have been called before focus arrives, since the model is read
            // here.
            setText(model.getValue());
            ((GridTextCell) gridViewCell).beginEditing();
        } else {
            Editable value = getText();
            // The model is updated first, so the notification and endEditing both run after the
            // new value is stored.
            model.setValue(value.toString());
            NotificationCenter.pushNotification("Evaluate", null);
            ((GridTextCell) gridViewCell).endEditing();
            setText(model.getDisplayValue());
        }
    }

    public GridValue getCellModel() {
        return model;
    }

    public void setCellModel(GridValue model) {
        this.model = model;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass still handles the key, but its return value is dropped; the cell's
        // JavaScript handler decides the result, which is true when there is no handler or it
        // returns no Boolean.
        super.onKeyDown(keyCode, event);
        boolean result = true;

        // pass the key to the cell's JavaScript change handler
        result = ((GridTextCell) gridViewCell).editingValue(event);

        return result;
    }

}
