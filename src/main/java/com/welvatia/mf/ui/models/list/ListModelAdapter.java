/*
 * Adapts a ListModel into section headers and item rows for an ExpandableListView and supplies a
 * fast-scroll index of titled sections. Every data call re-reads the fragment's active model, so
 * the adapter follows whatever model the fragment currently presents. The constructor prepares the
 * indicator icons, the remembered selection and the section index; setView must follow before
 * clicks or index lookups, since those read the view. Selection is tracked as a group/child pair,
 * updated by the child click listener and reapplied in getChildView when rows are rebound.
 */
package com.welvatia.mf.ui.models.list;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.ListFragment;
import com.welvatia.mf.ui.fragments.commands.ContactCommand;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.views.lists.HeaderCollapsableView;
import com.welvatia.mf.ui.views.lists.HeaderGroupedView;
import com.welvatia.mf.ui.views.lists.HeaderPlainView;
import com.welvatia.mf.ui.views.lists.HeaderView;
import com.welvatia.mf.util.BrandingManager;

public class ListModelAdapter implements IListAdapter {

    private static final int COLLAPSABLE_ICON_SIZE = 20;

    private Context mContext;
    private ListFragment mListFragment;
    private ExpandableListView mView;
    private Drawable mCollapseIndicatorDrawable;
    private Drawable mExpandIndicatorDrawable;
    /**
     * Group and child of the selected row; -1, -1 means nothing is selected. Both the click
     * listener and getChildView compare rows against it.
     */
    private int[] selectedViewPosition = new int[]{-1, -1};
    /**
     * Maps a group position to its section, only for sections with an index title; SparseArray
     * keeps keys sorted, so index order follows group order.
     */
    private SparseArray<ListSection> indexedSections = new SparseArray<ListSection>();

    public ListModelAdapter(Context context, ListModel listModel, ListFragment listFragment, int[] selectedPosition) {
        mContext = context;
        mListFragment = listFragment;
        // The caller's array is copied, so later changes to it by the caller don't move the
        // selection.
        if (selectedPosition != null) {
            selectedViewPosition = selectedPosition.clone();
        }
        final Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.collapse);
        BrandingManager.applyTint(drawable);
        ScaleDrawable scaleDrawable = new ScaleDrawable(drawable, Gravity.NO_GRAVITY, COLLAPSABLE_ICON_SIZE, COLLAPSABLE_ICON_SIZE);
        mCollapseIndicatorDrawable = scaleDrawable.getDrawable();
        mExpandIndicatorDrawable = new ScaleDrawable(resources.getDrawable(R.drawable.expand), Gravity.NO_GRAVITY, COLLAPSABLE_ICON_SIZE, COLLAPSABLE_ICON_SIZE).getDrawable();
        // position counts every section, titled or not, so keys are real group positions; titles
        // null, 'A', null, 'B' give keys 1 and 3.
        int position = 0;
        if (listModel.getSections() != null) {
            for (ListSection section : listModel.getSections()) {
                String indexTitle = section.getIndexTitle();
                if (indexTitle != null) {
                    indexedSections.put(position, section);
                }
                position++;
            }
        }
    }

    public boolean hasIndexedSections() {
        return indexedSections.size() > 0;
    }

    /**
     * Must run before getPositionForSection or getSectionForPosition, both of which read mView.
     */
    public void setView(ExpandableListView view) {
        mView = view;
        this.mView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v,
                                        int groupPosition,
                                        long id) {
                // Returning true consumes the click, so groups only expand and collapse by default
                // when the list style is 'collapsable'.
                return mListFragment.getModel().isCollapsable();
            }
        });
        this.mView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v,
                                        int groupPosition,
                                        int childPosition,
                                        long id) {

                // Handle child selections here
                ListModel listModel = mListFragment.getActiveModel();
                IListCustomView selectedView = (IListCustomView) v;
                // With a search model present but no search term, rows are looked up in the full
                // model rather than the active one.
                if(mListFragment.getModel().getSearchModel() != null
                        && (mListFragment.getModel().getSearchModel().getSearchTerm() == null
                        || (mListFragment.getModel().getSearchModel().getSearchTerm().isEmpty()))) {
                    listModel = (mListFragment.getModel());
                }

                ListItem cellModel = listModel.getCell(groupPosition, childPosition);
                // Returning false leaves the click to the list's default handling; the method also
                // returns false after handling a cell.
                if (selectedView == null || cellModel == null) {
                    return false;
                }
                // The previous selection is cleared before navigating so only one row shows as
                // selected.
                deselectCurrentlySelectedCellInParent(parent);
                Link detailsLink = cellModel.getDetailsLink();
                if (detailsLink != null) {
                    mListFragment.navigateToLink(detailsLink);
                    selectedView.setSelectedState();
                }
                Link[] contactLinks = cellModel.getContactLinks();
                if (contactLinks != null) {
                    //Now create and execute the contact command with all of the links for the current List Item
                    ContactCommand command = new ContactCommand(contactLinks, v);
                    command.execute();
                }
                // Recorded even when the cell has no links, so getChildView reapplies the selected
                // state to this row when it is rebound.
                selectedViewPosition[0] = groupPosition;
                selectedViewPosition[1] = childPosition;
                return false;
            }
        });
    }

    /**
     * Scans only the views currently attached to the list, matching the location tag set in
     * getChildView; a selected row scrolled off screen is not found here.
     */
    private void deselectCurrentlySelectedCellInParent(ExpandableListView parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i += 1) {
            final View potentialChild = parent.getChildAt(i);
            final int[] tag = (int[]) potentialChild.getTag(R.id.listItemLocationTag);
            if (tag != null && tag[0] == selectedViewPosition[0] && tag[1] == selectedViewPosition[1]) {
                IListCustomView selectedCell = (IListCustomView) potentialChild;
                selectedCell.setUnselectedState();
                break;
            }
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ListModel listModel = mListFragment.getActiveModel();
        // Null when there are no sections, the section is null or it has no items; an out-of-range
        // child index still throws from List.get.
        return (listModel.getSections() == null || listModel.getSections().get(groupPosition) == null || listModel.getSections().get(groupPosition).getItems() == null) ? null :
                listModel.getSections().get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition,
                             int childPosition,
                             boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {

        ListModel listModel = mListFragment.getActiveModel();
        ListSection sectionModel = listModel.getSections().get(groupPosition);
        ListItem cellModel = sectionModel.getItems().get(childPosition);

        String cellType;
        // Cell type is taken from the item, then the section, then the list, else 'stacked'; the
        // cell style below follows the same order and ends in 'default'.
        if (cellModel.getCellType() != null) {
            cellType = cellModel.getCellType();
        } else if (sectionModel.getCellType() != null) {
            cellType = sectionModel.getCellType();
        } else if (listModel.getCellType() != null) {
            cellType = listModel.getCellType();
        } else {
            cellType = "stacked";
        }

        String cellStyleName;
        if(cellModel.getCellStyle() != null) {
            cellStyleName = cellModel.getCellStyle();
        }
        else if (sectionModel.getCellStyle() != null) {
            cellStyleName = sectionModel.getCellStyle();
        } else if (listModel.getCellStyle() != null) {
            cellStyleName = listModel.getCellStyle();
        } else {
            cellStyleName = "default";
        }

        ListCellStyles styles = listModel.getCellStyles();
        // A model built with the four-argument constructor has no style table, so an empty one is
        // used here.
        if (styles == null) {
            styles = new ListCellStyles();
        }

        ListCellStyleModel style = styles.getStyle(cellStyleName);

        View reusableView;
        // A recycled view is reused only when the type tag from its last bind is the same
        // cellType; otherwise the factory builds a view for this type.
        if (convertView != null && convertView.getTag(R.id.listItemTypeTag) == cellType) {
            reusableView = convertView;
        } else {
            reusableView = ListItemCustomViewFactory.getCustomView(mContext, cellType);
        }

        ((IListCustomView) reusableView).setListItem(cellModel, mListFragment);
        ((IListCustomView) reusableView).setListStyle(cellModel, style);
        // The location tag lets deselectCurrentlySelectedCellInParent find this row later, and the
        // type tag decides reuse on the next bind.
        reusableView.setTag(R.id.listItemLocationTag, new int[]{groupPosition, childPosition});
        reusableView.setTag(R.id.listItemTypeTag, cellType);

        // Only the row matching the recorded selection is marked as selected here.
        if (selectedViewPosition != null && selectedViewPosition[0] == groupPosition && selectedViewPosition[1] == childPosition) {
            ((IListCustomView) reusableView).setSelectedState();
        }

        ((IListCustomView) reusableView).setPressableState((cellModel.getDetailsLink() != null || cellModel.getContactLinks() != null));

        return reusableView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ListModel listModel = mListFragment.getActiveModel();

        // Zero when there are no sections, the section is null or it has no items.
        return (listModel.getSections() == null || listModel.getSections().get(groupPosition) == null || listModel.getSections().get(groupPosition).getItems() == null) ? 0 :
                listModel.getSections().get(groupPosition).getItems().size();
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Group id fills the upper 32 bits and child id the lower; group 1, child 3 gives
        // 4294967299.
        return groupId << 32 | childId;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        // Group 1 gives 4294967296: the same upper bits as its children, with a zero lower half.
        return groupId << 32;
    }

    @Override
    public Object getGroup(int groupPosition) {
        ListModel listModel = mListFragment.getActiveModel();
        return listModel.getSections().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        ListModel listModel = mListFragment.getActiveModel();
        // Zero when the fragment has no active model or the model has no sections.
        return listModel == null || listModel.getSections() == null ? 0 :
                listModel.getSections().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition,
                             boolean isExpanded,
                             View convertView,
                             ViewGroup parent) {

        ListModel listModel = mListFragment.getActiveModel();
        ListSection sectionModel = listModel.getSections().get(groupPosition);
        String sectionListStyle = listModel.getStyle();
        ListHeaderObject headerModel = sectionModel.getHeaderObject();
        // Header style defaults to 'plain' and comes from the header object when the section has
        // one.
        String headerStyle = "plain";
        if (headerModel != null) {
            headerStyle = headerModel.getHeaderStyle();
        }

        HeaderView headerView;
        // The list style picks the header view class, and null or unknown styles use the plain
        // header; a new header view is built on every call and convertView is not reused.
        if (sectionListStyle != null) {
            if (sectionListStyle.equalsIgnoreCase("plain")) {
                headerView = new HeaderPlainView(mContext, headerStyle);
            } else if (sectionListStyle.equalsIgnoreCase("grouped")) {
                headerView = new HeaderGroupedView(mContext, headerStyle);
            } else if (sectionListStyle.equalsIgnoreCase("collapsable")) {
                headerView = new HeaderCollapsableView(mContext, headerStyle);
            } else {
                headerView = new HeaderPlainView(mContext, headerStyle);
            }
        } else {
            headerView = new HeaderPlainView(mContext, headerStyle);
        }

        // Header text starts hidden and is shown only when there is non-empty text.
        headerView.setHeaderVisibility(View.GONE);

        String headerString = sectionModel.getHeader();
        String detailString = sectionModel.getDetails();

        // A header object's 'text' and 'details' values replace the section's header and details,
        // even when those values are absent.
        if (headerModel != null) {
            headerString = (String) headerModel.getValues().get("text");
            detailString = (String) headerModel.getValues().get("details");
        }

        if (headerString != null && !headerString.isEmpty()) {
            headerView.setHeaderVisibility(View.VISIBLE);
            headerView.setText(headerString);
        }

        if (detailString != null && !detailString.isEmpty()) {
            headerView.setDetailVisibility(View.VISIBLE);
            headerView.setDetails(detailString);
        }

        // Only collapsable lists show an icon: an expanded group shows the collapse icon, a
        // collapsed one the expand icon.
        if (sectionListStyle != null && sectionListStyle.equalsIgnoreCase("collapsable")) {
            if (isExpanded) {
                headerView.setIcon(mCollapseIndicatorDrawable);
            } else {
                headerView.setIcon(mExpandIndicatorDrawable);
            }
        }
        return headerView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        ListModel listModel = mListFragment.getActiveModel();
        ListSection sectionModel = listModel.getSections().get(groupPosition);
        ListItem cell = sectionModel.getItems().get(childPosition);

        // A row is selectable only when it has links and either a details link or contact links.
        return (cell.getLinks() != null && (cell.getDetailLink() != null || cell.getContactLinks() != null));
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        ListModel listModel = mListFragment.getActiveModel();
        // Positions past the last section are ignored; otherwise the new state is recorded on the
        // section.
        if (groupPosition < listModel.getSections().size()){
            listModel.getSections().get(groupPosition).setCollapsed(true);
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        ListModel listModel = mListFragment.getActiveModel();
        if (groupPosition < listModel.getSections().size()){
            listModel.getSections().get(groupPosition).setCollapsed(false);
        }
    }

    @Override
    public Object[] getSections() {
        // With no titled sections the index is a single empty string; otherwise it holds the
        // titles in group order, so keys 1 and 3 give 'A', 'B'.
        String[] sectionsText = new String[]{""};
        int sectionsLength = indexedSections.size();
        if (sectionsLength > 0) {
            sectionsText = new String[sectionsLength];
            for (int i = 0; i < sectionsLength; i++) {
                sectionsText[i] = indexedSections.valueAt(i).getIndexTitle();
            }
        }
        return sectionsText;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int sectionsLength = indexedSections.size();
        int flatGroupPosition = 0;
        if (sectionsLength > 0) {
            // Converts the index entry to its group position and then to the flat row of that
            // group's header; index 1 with keys 1 and 3 returns the flat position of group 3.
            flatGroupPosition = mView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(indexedSections.keyAt(sectionIndex)));
        }
        return flatGroupPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        long expandableListPosition = mView.getExpandableListPosition(position);
        int sectionIndex = 0;
        int typeOfPosition = ExpandableListView.getPackedPositionType(expandableListPosition);
        // Rows in groups without an index title, and positions with no row, map to index 0; a row
        // in group 3 with keys 1 and 3 maps to 1.
        if (typeOfPosition != ExpandableListView.PACKED_POSITION_TYPE_NULL && indexedSections.get(ExpandableListView.getPackedPositionGroup(expandableListPosition)) != null) {
            sectionIndex = indexedSections.indexOfKey(ExpandableListView.getPackedPositionGroup(expandableListPosition));
        }
        return sectionIndex;
    }

    /**
     * Returns the live array, so changes made by the caller alter the selection.
     */
    public int[] getSelectedPosition() {
        return selectedViewPosition;
    }

    public void setSelectedPosition(int[] pos) {
        // Stores the array as given, without copying, unlike the constructor.
        selectedViewPosition = pos;
    }
}
