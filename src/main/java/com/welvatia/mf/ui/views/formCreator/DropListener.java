/*
 * Callback reporting a drop as a move between two positions.
 */
package com.welvatia.mf.ui.views.formCreator;

public interface DropListener {
    void onDrop(int from, int to);
}
