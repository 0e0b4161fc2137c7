package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * <p>
 * <strong>IGGridViewCell</strong> control is a cell 
 * view that represents a single cell for IGGridView. 
 * </p>
 * <p>
 * <strong>NOTE:</strong> You should not create new instances of 
 * this control as a best practice its instances should be created by
 * the IGGridView when there is a need. 
 * </p>
 * 
 */
 public class IGGridViewCell extends IGGridViewTextCell {
	// touch helpers
	boolean _touchCanceled;
	int _activePointerID;
	float _initXPos;
	float _initYPos;
	float _touchSlop;
	
	/**
	 * Sets the background color 
	 */
	private int _normalBackgroundColor;
	/**
	 * Stores the color instead of applying it, because the view's real background is recomputed
	 * from the model in OnSelectedStatusChanged. With a model, the content is marked dirty so the
	 * next refreshContent repaints. Without one, the color waits for onCellAttached.
	 */
	public void setBackgroundColor(int color) {
		_normalBackgroundColor = color;
		if (getModel() != null) {
			getModel().setIsContentDirty(true);
		}
	}

	/**
	 * Gets the background color 
	 */
	public int getBackgroundColor() {
		return _normalBackgroundColor;
	}

	/**
	 * Represents background color when the cell is selected
	 */
	public int selectedBackgroundColor;
	
	public IGGridViewCell(Context context, String styleKey) {
		super(context, styleKey);		
		ViewConfiguration configuration = ViewConfiguration.get(context);
		_touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
		setBackgroundColor(Color.TRANSPARENT);
		_normalBackgroundColor = Color.TRANSPARENT;
		selectedBackgroundColor = Color.argb(255, 58, 190, 232);
	}

	private boolean _selectedStatus;
	
	/**
	 * Overrides View.isSelected with the last selection state seen from the model, not the view's
	 * own selected flag.
	 */
	public boolean isSelected() {
		return _selectedStatus;
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		// Work happens only when the model is marked dirty, and this method does not clear the
		// flag. The hooks fire only on a change, after which the cached state is updated.
		if (getModel().getIsContentDirty()) {
			OnSelectedStatusChanged();

			if (_selectedStatus != getModel().getIsSelected()) {
				if (!_selectedStatus) {
					OnCellSelected();
				} else {
					OnCellUnselected();
				}
			_selectedStatus = getModel().getIsSelected();
			}
		}
	}

	@Override
	public void onCellAttached() {
		super.onCellAttached();
		// A recycled cell always gets exactly one hook call for its new model, whatever its
		// previous state was.
		OnSelectedStatusChanged();
		_selectedStatus = getModel().getIsSelected();
		if (_selectedStatus) {
			OnCellSelected();
		} else {
			OnCellUnselected();
		}
	}

	protected void OnCellSelected() {
		
	}
	
	protected void OnCellUnselected() {
		
	}
	
	private void OnSelectedStatusChanged() {
		super.setBackgroundColor(BrushHelper.getDroidColor(getModel().computeBackgroundBrush(BrushHelper.getIGBrush(_normalBackgroundColor), BrushHelper.getIGBrush(selectedBackgroundColor))));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
	    // Returning true consumes every event so MOVE and UP keep arriving. A tap is reported on
	    // UP unless the active pointer disappeared or the move exceeded the paging touch slop.
	    // Once canceled, it stays canceled until the next DOWN.
	    switch (action & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN:
            _touchCanceled = false;
        	_activePointerID = MotionEventCompat.getPointerId(event, 0);
            final int pointerIndex = MotionEventCompat.findPointerIndex(event, _activePointerID);
            final float x = MotionEventCompat.getX(event, pointerIndex);
            final float y = MotionEventCompat.getY(event, pointerIndex);
            _initXPos = x;
        	_initYPos = y;
        	break;

        case MotionEvent.ACTION_MOVE:
            // Find the index of the active pointer and fetch its position
            final int pointerIndex2 = MotionEventCompat.findPointerIndex(event, _activePointerID);
            if (pointerIndex2 < 0) {
            	_touchCanceled = true;
            	break;
            }

            final float x2 = MotionEventCompat.getX(event, pointerIndex2);
            final float y2 = MotionEventCompat.getY(event, pointerIndex2);
            final float dx = x2 - _initXPos;
            final float dy = y2 - _initYPos;
    		if (_touchCanceled != true) {
    			// move way more than touchslop ?
    			_touchCanceled = ((Math.abs(dx) > _touchSlop) || (Math.abs(dy) > _touchSlop));
    		}
            break;
        case MotionEvent.ACTION_UP:
    		if (!_touchCanceled && getInputManager() != null) {
    			getInputManager().cellInputUp(getPath());
    		}
        }
	    return true;
	}
}
