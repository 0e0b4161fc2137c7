/*
 * Forwards every adapter call to a successor IListAdapter, so a subclass can override only the
 * calls it changes and pass the rest down a chain. With no successor, each call falls back to a
 * neutral answer: null for objects and section arrays, zero for counts, ids and positions, and
 * nothing at all for callbacks. The boolean calls differ in their fallback, as noted on each.
 */
package com.welvatia.mf.ui.models.list;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

class ListModelAdapterDecorator implements IListAdapter {
    /**
     * Package-visible and assigned directly, since the class has no constructor or setter for it;
     * null is allowed and selects the fallbacks.
     */
    IListAdapter successor;

    @Override
    public boolean areAllItemsEnabled() {
        // With no successor, all items count as enabled.
        return successor == null || successor.areAllItemsEnabled();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return successor == null ? null : successor.getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return successor == null ? 0L : successor.getChildId(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition,
                             int childPosition,
                             boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {

        return successor == null ? null : successor.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return successor == null ? 0 : successor.getChildrenCount(groupPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return successor == null ? 0L : successor.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return successor == null ? 0L : successor.getCombinedGroupId(groupId);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return successor == null ? null : successor.getGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return successor == null ? 0 : successor.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return successor == null ? 0L : successor.getGroupId(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition,
                             boolean isExpanded,
                             View convertView,
                             ViewGroup parent) {

        return successor == null ? null : successor.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        // Without a successor, ids are reported as unstable and children as unselectable.
        return successor != null && successor.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return successor != null && successor.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean isEmpty() {
        // No successor means the adapter reports itself as empty.
        return successor == null || successor.isEmpty();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        if (successor != null) {
            successor.onGroupCollapsed(groupPosition);
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        if (successor != null) {
            successor.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (successor != null) {
            successor.registerDataSetObserver((observer));
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (successor != null) {
            successor.unregisterDataSetObserver((observer));
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return successor == null ? 0 : successor.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return successor == null ? 0 : successor.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        // Unlike ListModelAdapter, this returns null rather than a one-entry array when there is
        // no successor.
        return successor == null ? null : successor.getSections();
    }

}
