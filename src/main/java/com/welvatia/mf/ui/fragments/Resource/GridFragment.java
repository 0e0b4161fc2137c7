/*
 * Shows the grid of a GridGraphModel as a ModifiedGridView, side-margined inside the fragment's
 * frame and rebuilt on each updateView. The fragment is the GridUtil client: GridUtil reads the
 * grid and model back through getGridView, setGridView and getGridGraphModel, and handles cell
 * selection, value updates, dirty-state reset and the response entity. The grid view and gridUtil
 * are both null until the first updateView, so most delegating methods need it to have run first.
 * initJavaScriptContext adds the cell-checking script functions that edits are tested against.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvotor.controls.IGCellPath;
import com.lorvotor.controls.IGGridView;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.GridUtil;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.ui.views.ModifiedGridView;

import org.apache.http.HttpEntity;

public class GridFragment extends ResourceFragment<GridGraphModel> implements IGGridView.OnCellSelectedEventListener, IGGridView.OnCellSelectingEventListener, GridUtil.IGridUtilClient {

    /**
     * Grid currently in the frame; it is replaced by each updateView and can also be swapped by
     * GridUtil through setGridView.
     */
    IGGridView mFixedGridView;
    /**
     * Created in updateView, and again in onConfigurationChanged if still missing; it holds the
     * grid's editing state between calls.
     */
    GridUtil gridUtil;

    @Override
    public Class<GridGraphModel> resourceClass() {
        return GridGraphModel.class;
    }

    @Override
    protected void updateView(FrameLayout mainView) {
        mainView.setBackgroundColor(Color.WHITE);

        // Removing the previous grid first keeps repeated updateView calls from stacking grids in
        // the frame.
        if (mFixedGridView != null) {
            mainView.removeView(mFixedGridView);
            mFixedGridView = null;
        }
        mFixedGridView = new ModifiedGridView(getActivity());
        // Starts hidden; nothing in this class makes it visible.
        mFixedGridView.setVisibility(View.GONE);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // One dimension resource gives both side margins, while the height wraps the grid's
        // content.
        int sidePadding = mainView.getContext().getResources().getDimensionPixelSize(R.dimen.grid_side_padding);
        flParams.rightMargin = sidePadding;
        flParams.leftMargin = sidePadding;
        mainView.addView(mFixedGridView, flParams);

        // A fresh helper each time, so state held by an earlier GridUtil is not carried into the
        // new grid.
        gridUtil = new GridUtil(this);

    }

    @Override
    public void onCellSelected(IGGridView gridView, IGCellPath igCellPath) {
        gridUtil.onCellSelected(gridView, igCellPath, this);
    }

    @Override
    public IGCellPath onCellSelecting(IGGridView igGridView, IGCellPath igCellPath) {
        // Selecting is routed to the same GridUtil handler as a completed selection, and the
        // method returns null.
        gridUtil.onCellSelected(igGridView, igCellPath, this);
        return null;
    }

    public void updateGridValue(final int section, final int row, final int column, final String value)
    {
        gridUtil.updateGridValue(section, row, column, value);
    }

    public void clearSelection()
    {
        // Needs updateView to have run, since the field is null until then.
        mFixedGridView.clearSelection();
    }

    @Override
    public IGGridView getGridView()
    {
        return mFixedGridView;
    }

    @Override
    public void setGridView(IGGridView gridView)
    {
        mFixedGridView = gridView;
    }

    @Override
    public GridGraphModel getGridGraphModel()
    {
        return getModel();
    }

    public HttpEntity getResponseCommandEntity()
    {
        return gridUtil.getResponseCommandEntity();
    }

    /**
     * Hands GridUtil the hosting activity as its Context, which is null while the fragment is
     * detached.
     */
    public Context getContext() { return getActivity(); }

    public void onDestroy() {
        // The guard covers a fragment destroyed before updateView ever created the helper.
        if(gridUtil != null) {
            gridUtil.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void resetDirtyState() {
        // Like the other delegates, this needs gridUtil to exist already.
        gridUtil.resetDirtyState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The existing helper is kept (and only created if missing) before the grid reloads, and
        // the reload renders the existing cells again.
        if (gridUtil == null) {
            gridUtil = new GridUtil(this);
        }
        mFixedGridView.reloadData();
    }

    @Override
    protected void initJavaScriptContext() {
        super.initJavaScriptContext();
        // A blank or non-numeric edit passes, since NaN is allowed; with bounds "0" and "100", an
        // edit giving "150" fails and "42" passes.
        getJsScope().addFunction("isCellValueBetween","function isCellValueBetween(event, value1, value2){" +
                    "     var cellValue = parseFloat(getCellEditValue(event));" +
                    "     return (isNaN(cellValue) || (cellValue >= parseFloat(value1) && cellValue <= parseFloat(value2))); " +
                    "} ");
        // Passes when the edited text parses to zero or more, or is not a number; the parsed value
        // is also logged.
        getJsScope().addFunction("isCellValuePositive","function isCellValuePositive(event){" +
                    "     var cellValue = parseFloat(getCellEditValue(event));" +
                    "     log(cellValue); " +
                    "     return (isNaN(cellValue) || cellValue >=0); " +
                    "}");
        getJsScope().addFunction("isCellValueNotNull","function isCellValuePositive(event){" +
                    "     var cellValue = event.sender.getValue();" +
                    "     return (cellValue !=null && cellValue.length > 0); " +
                    "}");
        getJsScope().addFunction("isCellValueEquals","function isCellValueEquals(event, value){" +
                    "     var cellValue = event.sender.getValue();" +
                    "     return (cellValue == value); " +
                    "}");
        // Rewrites the cell with the value fixed to the given digits; "2.346" with 2 becomes
        // "2.35".
        getJsScope().addFunction("roundCellValue","function roundCellValue(event, numberOfDigits){" +
                    "     var cellValue = event.sender.getValue();" +
                    "     event.sender.setValue( parseFloat(cellValue).toFixed(numberOfDigits) ); " +
                    "}");

        // Builds the text the cell would hold after the edit by putting userData in place of
        // range.length characters at range.location; value "12.5", location 2, length 0 and
        // userData "3" give "123.5".
        getJsScope().addFunction("getCellEditValue","function getCellEditValue(event){" +
                "     var range = JSON.parse(event.range);" +
                "     var cellValue = event.sender.getValue();" +
                "     var targetTextValue = cellValue.substring(0, range.location) + event.userData + cellValue.substring(range.location + range.length);" +
                "     return targetTextValue " +
                "}");
        // Empty text passes; otherwise optional digits, an optional dot and up to 100 more digits,
        // so "12." and ".5" pass but "1.2.3" fails.
        getJsScope().addFunction("isCellValueNumeric","function isCellValueNumeric(event){" +
                "     var targetTextValue = getCellEditValue(event);" +
                "     if(targetTextValue == null || targetTextValue.length <=0) " +
                "     { " +
                "           return true;" +
                "     };" +
                "     var decimalRepeater = '{0,100}';" +
                "     var regExpValue = new RegExp('^(\\\\d+)?(\\\\.)?(\\\\d' + decimalRepeater + ')?$') ;" +
                "     return regExpValue.test(targetTextValue); " +
                "}");

        // Same pattern with the decimal count as a parameter; with 2, "3.14" passes and "3.141"
        // fails, because the leading digit run cannot cross the dot.
        getJsScope().addFunction("isCellValueDecimalNumber","function isCellValueDecimalNumber(event, numberOfDecimalDigits){" +
                "     var targetTextValue = getCellEditValue(event);" +
                "     if(targetTextValue == null || targetTextValue.length <=0) " +
                "     { " +
                "           return true;" +
                "     };" +
                "     var decimalRepeater = '{0,'+ numberOfDecimalDigits +'}';" +
                "     var regExpValue = new RegExp('^(\\\\d+)?(\\\\.)?(\\\\d' + decimalRepeater + ')?$') ;" +
                "     return regExpValue.test(targetTextValue); " +
                "}");
    }
}
