package com.welvatia.mf.ui.views.formCreator;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * For events that occur when drag and drop is taking place
 */
public interface DragListener {
	
	/**
	 * Occurs if drag is started
	 * 
	 * @param item The view being dragged
	 */
    void onStartDrag(View item);
    
    /**
     * Occurs when drag is stopped
     * 
     * @param item The view being dropped
     */
    void onStopDrag(View item);
    
    /**
     * Occurs while an item is being dragged
     * 
     * @param x The x coordinate
     * @param y The y coordinate
     * @param list The {@link ExpandableListView} involved in the drag and drop
     */
    void onDrag(int x, int y, ExpandableListView list);
}
