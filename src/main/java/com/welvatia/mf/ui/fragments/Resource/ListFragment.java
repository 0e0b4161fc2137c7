/*
 * Turns a list model into an expandable list view, with a search box above it when the model has a
 * search model, and keeps the scroll position across pause, resume and saved state. The adapter is
 * built once, either when the model loads or lazily in updateView, and it receives the pending
 * default selection. Each updateView builds a new list view and, with search, a vertical layout
 * and search view around it, then adds swipe-to-refresh and applies the pending selection.
 * handleSearchCompletionWithError swaps the list view between a search-result adapter and the
 * normal adapter. onModelWillRefresh and onModelDidRefresh carry the selected position across a
 * model refresh.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.list.IListAdapter;
import com.welvatia.mf.ui.models.list.IListSearchInvoker;
import com.welvatia.mf.ui.models.list.ListItem;
import com.welvatia.mf.ui.models.list.ListModel;
import com.welvatia.mf.ui.models.list.ListModelAdapter;
import com.welvatia.mf.ui.models.list.ListSearchModel;
import com.welvatia.mf.ui.models.list.ListSearchModelAdapter;
import com.welvatia.mf.ui.models.list.ListSection;
import com.welvatia.mf.ui.views.ModifiedExpandableListView;

import java.util.List;

/**
 * List fragment that convert list model to ui
 * 
 */
public class ListFragment extends ResourceFragment<ListModel> implements IListSearchInvoker {

    /**
     * Bundle keys under which the scroll position and selection survive a saved-state round trip.
     */
    private static final String SCROLL_INDEX_KEY = "mListViewScrollIndex";
    private static final String SCROLL_OFFSET_KEY = "mListViewScrollOffset";
    private static final String SELECTION_POSITION_KEY = "mListViewSelectionPosition";

    private LinearLayout mLinearLayout;
    private ModifiedExpandableListView mListView;
    private ListModelAdapter mListAdapter;
    private SearchView mSearchView;
    /**
     * Adapter position of the first visible row, captured in onPause and reapplied in onResume.
     */
    private int mScrollIndex;
    /**
     * Pixel top of that first row relative to the list, so a partly scrolled row is restored
     * exactly.
     */
    private int mScrollOffset;
    private long mSelectionIndex;
    /**
     * Zero-pixel margin applied to all four sides of both the search view and the list view.
     */
    private int mMarginInPix = 0;
    /**
     * Adapter selection as {group, child}, held only between onModelWillRefresh and
     * onModelDidRefresh.
     */
    private int[] mLastSelectedIndex;
    /**
     * Default selection as {section, item}, null when there is none; loadDefaultSelection clamps
     * it in place and clears it once applied.
     */
    private int[] mPendingSelection = null;

    @Override
    public Class<ListModel> resourceClass() {
        return ListModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore our scroll position
        if (savedInstanceState != null) {
            mScrollIndex = savedInstanceState.getInt(SCROLL_INDEX_KEY);
            mScrollOffset = savedInstanceState.getInt(SCROLL_OFFSET_KEY);
            mSelectionIndex = savedInstanceState.getLong(SELECTION_POSITION_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save our scroll position
        outState.putInt(SCROLL_INDEX_KEY, mScrollIndex);
        outState.putInt(SCROLL_OFFSET_KEY, mScrollOffset);
        outState.putLong(SELECTION_POSITION_KEY, mSelectionIndex);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restore our scroll position
        if (mListView != null) {
            // Restores the position captured in onPause, or the values restored in onCreate.
            mListView.setSelectionFromTop(mScrollIndex, mScrollOffset);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Save our scroll position
        if (mListView != null) {
            // Example: if row 12 is first visible and its top sits 30px above the list edge, this
            // saves 12 and -30; with no child views the offset falls back to 0.
            mScrollIndex = mListView.getFirstVisiblePosition();
            View v = mListView.getChildAt(0);
            mScrollOffset = (v == null) ? 0 : v.getTop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Views are dropped here and rebuilt by the next updateView, while the adapter and scroll
        // fields are kept.
        mLinearLayout = null;
        mListView = null;
        mSearchView = null;

        // When the fragment holds a details key, the selection is reset to {-1, -1}, meaning
        // nothing selected.
        if (SplitBaseFragment.fragmentContainsDetailsKey(this)) {
            mListAdapter.setSelectedPosition(new int[]{-1, -1});
        }
    }

    protected void onModelDidLoad()
    {
        // Create list adapter in order to display selections when in split view
        if (null == mListAdapter && getActivity() != null) {
            // Built only once and only with an activity attached; later loads reuse it, so a
            // pending selection set afterwards never reaches the adapter.
            mListAdapter = new ListModelAdapter(getActivity(), getModel(), this, mPendingSelection);
        }
    }

    @Override
    protected void onModelWillRefresh() {
        // Captured so that onModelDidRefresh can put the same selection back after the refresh.
        mLastSelectedIndex = mListAdapter.getSelectedPosition();
    }

    @Override
    protected void onModelDidRefresh ()
    {
        // Null means nothing was captured; the field is cleared after use so a stale selection is
        // not reapplied.
        if (null != mLastSelectedIndex) {
            mListAdapter.setSelectedPosition(mLastSelectedIndex);
            mLastSelectedIndex = null;
        }
    }

    protected void updateView(FrameLayout frame)
    {
        // Create list adapter in order to display selections when in split view
        if (null == mListAdapter) {
            // Covers a model that loaded while no activity was attached, since onModelDidLoad
            // skips creation then.
            mListAdapter = new ListModelAdapter(getActivity(), getModel(), this , mPendingSelection);
        }

        // Is search enabled?
        ListSearchModel listSearchModel = getModel().getSearchModel();

        // Runs on every call because each updateView needs a new list view bound to the existing
        // adapter.
        setupListView(); // Must always do this

        if (null != listSearchModel) {
            // The layout must exist before setupSearchView, which adds the search view into it.
            setupLinearLayout();
            setupSearchView();

            // Is a search active?
            String searchTerm = listSearchModel.getSearchTerm();
            // setQuery with submit false refills the box with the active term without firing a
            // submit.
            if (null != searchTerm && !searchTerm.isEmpty()) {
                // Reset the search view and end edit
                mSearchView.setQuery(searchTerm, false);
            }

            frame.addView(mLinearLayout);
            insertSwipeToRefresh(mLinearLayout, mListView);
        } else {
            // Must always do this
            insertSwipeToRefresh(frame, mListView);
        }

        // Runs last, after the list view and its container are in place.
        loadDefaultSelection();
    }

    public void setupLinearLayout() {
        mLinearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.setLayoutParams(params);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mLinearLayout.setFocusableInTouchMode(true);
    }

    /**
     * Makes this fragment the search model's invoker and the list model its parent, then adds a
     * search view to mLinearLayout, which must already exist.
     */
    void setupSearchView() {
        final ListSearchModel searchModel = getModel().getSearchModel();
        final Context context = getActivity();
        if (searchModel != null) {
            searchModel.setInvoker(this);
            searchModel.setParent(getModel());
            mSearchView = new SearchView(context);
            LinearLayout.LayoutParams searchLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            searchLayoutParams.setMargins(mMarginInPix, mMarginInPix, mMarginInPix, mMarginInPix);
            mSearchView.setLayoutParams(searchLayoutParams);
            mSearchView.setBackgroundColor(getResources().getColor(R.color.white));
            mSearchView.setFocusable(true);
            mSearchView.setInputType(InputType.TYPE_CLASS_TEXT);
            // Keeps the search field expanded instead of collapsing it to an icon.
            mSearchView.setIconifiedByDefault(false);
            // Stops the keyboard from opening a fullscreen extract editor, for example in
            // landscape.
            mSearchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextChange(String newText) {
                    // The term is updated on every keystroke, so searching is driven by text
                    // changes rather than submit.
                    searchModel.setSearchTerm(newText);

                    // Example: typing "ab" on a server-searched list calls displaySearchResult,
                    // while clearing the box to "" or any text on a local-only list calls
                    // localSearch.
                    if (searchModel.searchedOnServer() && !newText.isEmpty()) {
                        searchModel.displaySearchResult(context);

                    } else {
                        searchModel.localSearch(context);
                    }
                    
                    
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submit only clears focus, which hides the keyboard; returning true marks the
                    // event handled.
                    mSearchView.clearFocus();
                    return true;
                }
            };
            mSearchView.setOnQueryTextListener(queryTextListener);
            mSearchView.setQueryHint(searchModel.getPlaceholderText());
            mLinearLayout.addView(mSearchView);
        }
    }

    void setupListView() {
        mListView = new ModifiedExpandableListView(getActivity());
        // The adapter gets the new view each time, since a new list view is built on every
        // updateView.
        mListAdapter.setView(mListView);
        mListView.setAdapter(mListAdapter);
        LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayoutParams.setMargins(mMarginInPix, mMarginInPix, mMarginInPix, mMarginInPix);
        mListView.setLayoutParams(listLayoutParams);
        mListView.setBackgroundColor(Color.WHITE);

        // ExpandableListView always display the groups with an indicator.  We don't want that
        mListView.setGroupIndicator(null);
        mListView.setChildIndicator(null);

        // Fast scroll is offered only when the adapter reports indexed sections.
        mListView.setFastScrollEnabled(mListAdapter.hasIndexedSections());

        if (getModel().getSearchModel() != null) {
            // Only with search: any change in scroll state clears the search view's focus, so the
            // keyboard closes when the user starts scrolling.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    mSearchView.clearFocus();

                }
            });
        }
        // Groups are expanded after the adapter is set, because expansion works on the adapter's
        // groups.
        expandGroups();
       
    }

    void expandGroups() {
        
        if (getModel().getSections() != null) {

            // A collapsable model expands every section, whatever the section or list flags say.
            if (getModel().isCollapsable()) {
                // For a list with a collapsible style, all groups are expanded
 
                for (int i = 0; i < getModel().getSections().size(); i++) {
                   mListView.expandGroup(i);

                }

            } else {
                // Otherwise the section index doubles as the group position, so it must advance
                // once for every section.
                int sectionNo = 0;
                String style = getModel().getStyle();
                Boolean isCollapsed = getModel().getCollapsed();

                // iterate through the list and set collapsed groups accordingly
                for (ListSection section : getModel().getSections()) {

                    // Expand unless the style is collapsable and the section
                    // (or, when the section doesn't say, the list) is set to collapsed
                    if (style == null || !style.equalsIgnoreCase("collapsable")
                            || section.getCollapsed() != null && !section.getCollapsed()
                            || section.getCollapsed() == null && isCollapsed != null && !isCollapsed
                            || section.getCollapsed() == null && isCollapsed == null) {

                        // Example: style "Collapsable", list collapsed true, and sections with
                        // collapsed null, false and true leave only the second section expanded.
                        mListView.expandGroup(sectionNo);

                    }

                    sectionNo++;
                }

            }

        }
    }

    @Override
    public void handleSearchCompletionWithError(Throwable t, Context context) {

        ListModelAdapter adapter = mListAdapter;
        // Returns early once the view has been destroyed, since there is no list view to update.
        if (mListView == null) {
            return;
        }
        // data is either going to be stale or correct
        if (getModel().getSearchModel().getSearchResults() != null) {

            IListAdapter mListSearchAdapter = new ListSearchModelAdapter(context, getModel().getSearchModel(), adapter);
            mListView.setAdapter(mListSearchAdapter);
            // Every result group is expanded, with no collapse rules applied.
            for (int i = 0; i < mListSearchAdapter.getGroupCount(); i++) {
                mListView.expandGroup(i);
            }
            

        } else {
            mListView.setAdapter(mListAdapter);

            // Reapplies the collapse rules, then reopens the details of any current selection; -1
            // in either index means none.
            expandGroups();
            if (adapter.getSelectedPosition()[0] != -1 && adapter.getSelectedPosition()[1] != -1) {
                ListItem listitem = ((ListItem) mListAdapter.getChild(adapter.getSelectedPosition()[0], adapter.getSelectedPosition()[1]));
               
                navigateToLink(listitem.getDetailsLink());
               
            }

        }
    }

    /**
     * Returns the search results while a search model has them, otherwise the full list model.
     */
    public ListModel getActiveModel() {

        if (getModel().getSearchModel() != null && getModel().getSearchModel().getSearchResults() != null) {

            return getModel().getSearchModel().getSearchResults();
        }

        return getModel();
    }
    
    private void loadDefaultSelection() {     
        
        // Example: pending {5, 3} against three sections becomes {2, 3}; if section 2 has two
        // items it becomes {2, 1} and item 1's details link opens.
        if(null != getModel() && null != mPendingSelection && null != getModel().getSections()){  
            List<ListItem> listItems = null;
                 
            // If there are less sections then the index, use the last index
            if(mPendingSelection[0] >= getModel().getSections().size()){
                // With zero sections this yields -1, so no items are read and the pending
                // selection is kept for a later call.
                mPendingSelection[0] = getModel().getSections().size() - 1;
            }
                
            // If the index is valid grab the list items
            if(mPendingSelection[0] != -1){
                listItems = getModel().getSections().get(mPendingSelection[0]).getItems();
            }
           
            //if the list items are grabbed successfully
            if(null != listItems){           
                // If there are less list items then the index, use the last index            
                if(mPendingSelection[1] >= listItems.size()){
                    // A section with no items yields -1, so nothing opens, but the pending
                    // selection is still cleared.
                    mPendingSelection[1] = listItems.size() - 1;
                }
                 
                //If the index is valid get the list item link 
                if(mPendingSelection[1] != -1){
                    Link defaultSelectedLink = listItems.get(mPendingSelection[1]).getDetailsLink();         
                    
                    //If the list item link is valid navigate to the link
                    if(null != defaultSelectedLink){
                        navigateToLink(defaultSelectedLink);
                    }
                }    
                
                //Reset pending selection
                mPendingSelection = null;
            }
        }
    }
    
    public void setPendingSelection(int[] defaultSelection) {
        // Stores the array reference itself; it reaches the adapter only if set before the adapter
        // is built, and loadDefaultSelection clamps that same array in place.
        mPendingSelection = defaultSelection;
    }
}
