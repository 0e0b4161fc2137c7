/*
 * Combines ExpandableListAdapter and SectionIndexer into one type for list adapters.
 */
package com.welvatia.mf.ui.models.list;

import android.widget.ExpandableListAdapter;
import android.widget.SectionIndexer;

public interface IListAdapter extends ExpandableListAdapter, SectionIndexer {

}
