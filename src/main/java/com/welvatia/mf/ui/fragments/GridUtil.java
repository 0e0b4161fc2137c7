/*
 * Builds a grid from the client's grid graph model, downloads the images of the grid's cells into
 * the shared bitmap LRU cache one at a time, and only then attaches the adapter, so the first
 * render finds its images cached. Cell taps either open a single-choice selection dialog for
 * editable cells or run the links of the cell or its row. A chosen value comes back through
 * updateGridValue, which writes the model and posts "Refresh Grid". This object receives that
 * notification and reloads the grid. setupGrid runs inside the constructor and registers
 * observers, which onDestroy later removes. The client must therefore be able to return its model
 * and grid view before construction.
 */
package com.welvatia.mf.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lorvotor.controls.GridSelectionTypes;
import com.lorvotor.controls.IGCellPath;
import com.lorvotor.controls.IGGridView;
import com.welvatia.mf.R;
import com.welvatia.mf.networking.BitmapLruCache;
import com.welvatia.mf.networking.DownloadBitmapCommand;
import com.welvatia.mf.networking.GsonEntity;
import com.welvatia.mf.ui.adapters.GridListAdapter;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.commands.CommandFactory;
import com.welvatia.mf.ui.models.INotificationObserver;
import com.welvatia.mf.ui.models.NotificationCenter;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.ui.models.gridgraph.GridDisplayModel;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.ui.models.gridgraph.GridRowModel;
import com.welvatia.mf.ui.models.gridgraph.GridSelectionListModel;
import com.welvatia.mf.ui.models.gridgraph.GridValue;
import com.welvatia.mf.ui.views.ModifiedGridView;
import com.welvatia.mf.ui.views.grid.GridDataOutputModel;
import com.welvatia.mf.ui.views.grid.GridSelectionCell;
import com.welvatia.mf.ui.views.lists.CellViewHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * Acts both as the bitmap-caching listener that drives the download chain and as a
 * NotificationCenter observer for grid refreshes.
 */
public class GridUtil implements CellViewHelper.IBitmapDrawableListener, INotificationObserver  {

    private static final String TAG = GridUtil.class.getName();

    /**
     * Created in setupGrid only when the model has a grid. Otherwise it stays null unless set
     * through setGridListAdapter, and the image, selection and update paths all read it.
     */
    private GridListAdapter mGridListAdapter;
    private Resources res;

    public void setGridListAdapter(GridListAdapter gla) {
        mGridListAdapter = gla;
    }

    public GridListAdapter getGridListAdapter() {
        return mGridListAdapter;
    }

    private GridSelectionListModel selectionListModel;

    /**
     * URLs still waiting to be downloaded. Being a LinkedHashSet, a URL shared by several cells is
     * queued once, and downloads follow row-then-column insertion order.
     */
    private LinkedHashSet<String> bundleQueue;

    /**
     * Source of the model, context, grid view and URL, and the listener that receives the grid's
     * cell events.
     */
    private IGridUtilClient client;

    /**
     * Because the client also implements both cell event listeners, setupGrid can register it
     * directly on the grid view.
     */
    public interface IGridUtilClient extends IGGridView.OnCellSelectedEventListener,
            IGGridView.OnCellSelectingEventListener {
        GridGraphModel getGridGraphModel();
        Context getContext();
        IGGridView getGridView();
        void setGridView(IGGridView gridView);
        Uri getUrl();
    }

    //*************************************************************************************
    // PUBLIC METHODS
    //*************************************************************************************

    public GridUtil(IGridUtilClient client) {
        // Must be assigned before setupGrid, which reads everything through the client.
        this.client = client;
        setupGrid();
    }

    private void setupGrid() {
        GridDisplayModel gridModel = client.getGridGraphModel().getGrid();
        IGGridView gridView = client.getGridView();
        // With no grid display model the view is hidden and detached. No adapter is created, no
        // images are queued and no observers are registered.
        if (gridModel == null) {
            gridView.setVisibility(View.GONE);
            gridView.setAdapter(null);
        } else {
            // create the adapter; it is set on the grid once the images are cached
            mGridListAdapter = new GridListAdapter(client.getContext(), client.getGridGraphModel());
            gridView.setVisibility(View.VISIBLE);

            // modify some of the default field settings
            gridView.setRowSeparatorHeight(1);
            // Fixed pixel-independent sizes, apart from the row height, which comes from the
            // model.
            gridView.setHeaderHeight(20);
            gridView.setRowHeight(gridModel.getDefaultRowHeight());
            // Section headers get 40 only when the grid data has sections, and 0 otherwise, so an
            // unsectioned grid shows no empty header band.
            if (client.getGridGraphModel().getGridData().getSections() != null) {
                gridView.setSectionHeaderHeight(40);
            } else {
                gridView.setSectionHeaderHeight(0);
            }
            gridView.setSectionFooterHeight(0);
            // Cell-level selection makes taps arrive as individual cell paths, which
            // onCellSelected uses to find a single value.
            gridView.setSelectionType(GridSelectionTypes.CELL);
            gridView.setOnCellSelectedEventListener(client);
            gridView.setOnCellSelectingEventListener(client);

            // in the case of a new grid view (rather than a delegate), set a flag to modify the canvas params
            if (gridView instanceof ModifiedGridView) {
                ((ModifiedGridView)gridView).modifyParams = true;
            }
            // download the cell images and cache them in the LruCache
            preCacheBundleResources();

            // register observers
            NotificationCenter.addObserver(client.getGridGraphModel().getGridData(), "Evaluate");
            // These registrations are undone in onDestroy. Without that call, NotificationCenter
            // keeps delivering to this object and to the grid data.
            NotificationCenter.addObserver(this, "Refresh Grid");
        }
    }


    /**
     * Only section 0 is scanned. For example, 3 rows by 2 columns give up to 6 URLs, fewer when
     * cells have no image or share a URL. With nothing queued, the first onBitmapDrawableCached
     * call attaches the adapter at once.
     */
    void preCacheBundleResources() {
        bundleQueue = new LinkedHashSet<String>();

        final int rowCount = mGridListAdapter.getRowCountForSection(0);
        final int colCount = mGridListAdapter.getColumnCount();

        // collect the image urls of all cells in the first section
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {

                final String url = mGridListAdapter.imageUrlForCell(i, j);


                if (url != null) {
                    bundleQueue.add(url);
                }
            }
        }
        // start processing the queue
        onBitmapDrawableCached();
    }

    /** {@inheritDoc} */
    @Override
    public void onBitmapDrawableCached() {

        // Each finished download calls back here, so images are fetched strictly one after
        // another. The adapter is attached only when the queue has been drained.
        if (bundleQueue.size() == 0) {

            onBitmapDrawableCachingComplete();

        } else {

            // The head URL is removed before its download starts, so each callback moves on to the
            // next URL instead of fetching the same one again.
            Iterator<String> i = bundleQueue.iterator();
            String url = i.next();
            i.remove();

            try {
                cacheBitmap(url, client.getContext().getResources());
            } catch (NullPointerException e) {
                // The exception is only logged.
                Log.d(TAG, "Error in caching bitmap");
            }
        }
    }

    /**
     * The download result is stored in the LRU cache under its URL. A null result is replaced by
     * the placeholder icon converted to a bitmap. Either way a bitmap is cached and the queue
     * advances, so a failed image does not stall the chain.
     */
    void cacheBitmap(final String url, final Resources res) {

        DownloadBitmapCommand cmd = new DownloadBitmapCommand(url, new DownloadBitmapCommand.OnBitmapDownloadHandler() {

            @Override
            public void onBitmapDownloaded(Bitmap result) {
                if (result != null) {
                    persistBitmap(url, result);
                } else {
                    onBitmapDownloadFailure(url);
                }
            }

            @Override
            public void onBitmapDownloadFailure(String url) {
                Drawable defaultIcon = res.getDrawable(R.drawable.mf_placeholder_icon);
                Bitmap defaultBitmap = CellViewHelper.drawableToBitmap(defaultIcon);
                persistBitmap(url, defaultBitmap);
            }

            private void persistBitmap(String url, Bitmap result) {
                BitmapLruCache.getLruCache().put(url, result);
                // The outer instance is named explicitly because this runs inside the anonymous
                // handler. The call continues the download chain.
                GridUtil.this.onBitmapDrawableCached();
            }
        });

        cmd.execute();
    }

    @Override
    public void onBitmapDrawableCachingComplete() {
        // Setting the adapter here rather than in setupGrid delays the grid's first draw until
        // every queued image is in the cache.
        client.getGridView().setAdapter(mGridListAdapter);
    }

    /**
     * Same download and placeholder logic as the queue version, but it takes resources from the
     * client's context. Completion also runs this object's onBitmapDrawableCached, so with an
     * empty queue the adapter is attached again.
     */
    @Override
    public void cacheBitmap(final String url, final CellViewHelper.IBitmapDrawableListener listener) {
        DownloadBitmapCommand cmd = new DownloadBitmapCommand(url, new DownloadBitmapCommand.OnBitmapDownloadHandler() {

            @Override
            public void onBitmapDownloaded(Bitmap result) {
                if (result != null) {
                    persistBitmap(url, result);
                } else {
                    onBitmapDownloadFailure(url);
                }
            }

            @Override
            public void onBitmapDownloadFailure(String url) {
                Drawable defaultIcon = client.getContext().getResources().getDrawable(R.drawable.mf_placeholder_icon);
                Bitmap defaultBitmap = CellViewHelper.drawableToBitmap(defaultIcon);
                persistBitmap(url, defaultBitmap);
            }

            private void persistBitmap(String url, Bitmap result) {
                BitmapLruCache.getLruCache().put(url, result);
                GridUtil.this.onBitmapDrawableCached();
            }
        });

        cmd.execute();
    }


    //*************************************************************************************
    // INotificationObserver METHODS
    //*************************************************************************************

    /** {@inheritDoc} */
    @Override
    public void notificationPosted(String notificationName, Object object, Object param) {

        // "Refresh Grid" comes from updateGridValue. The adapter's cached data is invalidated
        // before the grid view reloads, so the reload reads the new model values. CLEAR_FOCUS only
        // clears the visual selection.
        if (notificationName.equals("Refresh Grid")) {
            mGridListAdapter.invalidateData();
            client.getGridView().updateData();
        } else if (notificationName.equals(GridDataModel.CLEAR_FOCUS)) {
            client.getGridView().clearSelection();
        }
    }

    //*************************************************************************************
    // GRID DISPLAY METHODS
    //*************************************************************************************

    /** Handles the selection of a grid cell: shows a selection dialog for editable cells,
     * otherwise runs the links of the cell or of its row. */
    public void onCellSelected(IGGridView gridView, IGCellPath cellPath, ResourceFragment<? extends ResourceModel> frag) {

        // Read only by the row-link branch below.
        GridDataModel gridData = client.getGridGraphModel().getGridData();

        // get the cell
        GridValue cellModel = mGridListAdapter.getValueForCellPath(
                cellPath.getSection(),cellPath.getRow(), cellPath.getColumn());

        // A tap on a position with no cell value does nothing.
        if (cellModel != null) {

            // need to handle selection behavior of grid resources
            if (cellModel.isEditable() != null && cellModel.isEditable() )
             {

                // set the selection
                List<GridSelectionListModel.ValueModel> choices = cellModel.getSelectionList().getChoices();
                // Without choices no dialog is shown.
                if (choices != null) {

                    // populate the label and value list arguments
                    ArrayList<String> labelList = new ArrayList<String>();
                    // Labels and values are parallel lists, so index i in both describes the same
                    // choice.
                    ArrayList<String> valueList = new ArrayList<String>();
                    // The current value is preselected only if it matches a choice. For example,
                    // value "B" with choices A and B passes "B", while value "Z" passes "" so
                    // nothing is checked.
                    boolean selectedFound = false;
                    for (GridSelectionListModel.ValueModel choice : choices) {
                        labelList.add(choice.getLabel());
                        valueList.add(choice.getValue());
                        if (choice.getValue().equals(cellModel.getValue())) {
                            selectedFound = true;
                        }
                    }

                    // single selection dialog
                    int dialogType = 1;

                    // set up the dialog arguments
                    Bundle args = new Bundle();
                    args.putInt(GridSelectionDialogFragment.DIALOG_SECTION_INDEX_TAG, cellPath.getSection());
                    args.putInt(GridSelectionDialogFragment.DIALOG_ROW_INDEX_TAG, cellPath.getRow());
                    args.putInt(GridSelectionDialogFragment.DIALOG_COLUMN_INDEX_TAG, cellPath.getColumn());
                    // Type 1 puts ListSelectorDialogFragment into single-choice mode. The section,
                    // row and column indices come back to updateGridValue through the dialog's
                    // updateFragment.
                    args.putInt(GridSelectionDialogFragment.DIALOG_TYPE_TAG, dialogType);
                    args.putStringArrayList(GridSelectionDialogFragment.DIALOG_DATA_CHOICELABEL_TAG, labelList);
                    args.putStringArrayList(GridSelectionDialogFragment.DIALOG_DATA_CHOICEVALUE_TAG, valueList);
                    args.putString(GridSelectionDialogFragment.DIALOG_DATA_SELECTED_TAG, selectedFound ? cellModel.getValue() : "");

                    // create the dialog fragment
                    GridSelectionDialogFragment dialog = new GridSelectionDialogFragment();
                    dialog.setArguments(args);
                    // The dialog writes its result to this fragment and, on cancel, clears the
                    // selection of grid fragments.
                    dialog.setFragment(frag);
                    // Requires the fragment to be attached to an activity at the time of the tap.
                    dialog.show(frag.getActivity().getSupportFragmentManager(), "selectionDialogTag");
                }
            }
             else{
                // Non-editable cells do not stay selected. The cell's own links take priority and
                // are run with the cell's dialog. The row's links are run only when the cell has
                // none.
                gridView.deselectCell(cellPath, true);
                if (cellModel.getLinks() != null && cellModel.getLinks().size() > 0) {
                    CommandFactory.executeCommands(cellModel.getLinks(), frag, cellModel.getDialog());
                    gridView.clearSelection();
                }
                else{
                    GridRowModel selectedRow = gridData.getRow(cellPath.getSection(), cellPath.getRow());
                    if (selectedRow.getLinks() != null && selectedRow.getLinks().size() > 0) {
                        CommandFactory.executeCommands(selectedRow.getLinks(), frag);
                        gridView.clearSelection();
                    }
                }
            }
        }
    }

    //*************************************************************************************
    // GRID UPDATE METHODS
    //*************************************************************************************

    /** Updates the grid value.
     * @param sectionIndex The index of the selected section.
     * @param rowIndex The index of the selected row.
     * @param columnIndex The index of the selected column.
     * @param value The new value for the field to be updated. */
    public void updateGridValue(int sectionIndex, int rowIndex, int columnIndex, String value) {

        // get the requested cell view and adjust its value
        IGCellPath columnPath = new IGCellPath(columnIndex, sectionIndex, rowIndex);
        // IGCellPath takes the column first, then section and row, which differs from this
        // method's parameter order. The cast assumes the cell at that path is a selection cell.
        GridSelectionCell gridCell = (GridSelectionCell)getGridListAdapter().retrieveCell(client.getGridView(), columnPath);
        GridValue cellModel = getGridListAdapter().getValueForCellPath(sectionIndex, rowIndex, columnIndex);
        // The model is updated before the view, and the view shows the display value, which may
        // differ from the raw value just stored.
        cellModel.setValue(value);
        gridCell.getTextView().setText(cellModel.getDisplayValue());
        // The selection is cleared before the refresh is posted. This object's notificationPosted
        // then invalidates the adapter and reloads the grid, and other observers can update their
        // linked controls.
        client.getGridView().clearSelection();

        // push an event to refresh any necessary linked controls
        NotificationCenter.pushNotification("Refresh Grid", null);
    }

    /**
     * Call when the host is destroyed so both observers added in setupGrid stop receiving
     * notifications.
     */
    public void onDestroy(){
        NotificationCenter.removeObserver(client.getGridGraphModel().getGridData());
        NotificationCenter.removeObserver(this);
    }

    /**
     * Serializes the grid data through GridDataOutputModel into a JSON entity via Gson. It returns
     * null if the encoding is rejected, so callers must handle a null entity.
     */
    public HttpEntity getResponseCommandEntity() {

        HttpEntity entity = null;
        try {
            entity = new GsonEntity(new GridDataOutputModel(client.getGridGraphModel().getGridData()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /* resets the dirty state of the grid data */
    public void resetDirtyState() {
        client.getGridGraphModel().getGridData().resetDirtyState();
    }
}
