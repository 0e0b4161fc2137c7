/*
 * Feeds a GridGraphModel's grid data to the grid list control as a single section. Row and column
 * counts come from the grid data, and each cell view is inflated anew as a styled label, an empty
 * spacer label or an image for image columns. Tapping a cell runs the commands linked to its value
 * through CommandFactory against the fragment. The IGridDataAdapter-style getters forward to the
 * IGListAdapter counts, so both views of the adapter report the same shape.
 */
package com.welvatia.mf.ui.adapters;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotor.controls.ColumnDefinition;
import com.lorvotor.controls.IGCellPath;
import com.lorvotor.controls.IGListAdapter;
import com.lorvotor.controls.IGTextColumn;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.adapters.layout.TextViewPropertySetter;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.commands.CommandFactory;
import com.welvatia.mf.ui.models.enums.TextAlignment;
import com.welvatia.mf.ui.models.gridgraph.GridCellPath;
import com.welvatia.mf.ui.models.gridgraph.GridColumnModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.ui.models.gridgraph.GridValue;
import com.welvatia.mf.ui.views.lists.CellViewHelper;

public class GridDataAdapter extends IGListAdapter implements IGridDataAdapter {

    private GridGraphModel mModel;
    private LayoutInflater mInflater;
    private ResourceFragment<? extends GridGraphModel> mFragment;

    public GridDataAdapter(ResourceFragment<? extends GridGraphModel> fragment, GridGraphModel model) {
        super(fragment.getActivity());
        mModel = model;
        mFragment = fragment;
    }

    /**
     * The inflater is fetched from the activity on first use and cached, so the fragment must have
     * an activity by then.
     */
    private LayoutInflater getInflater() {
        if (mInflater == null) {
            mInflater = (LayoutInflater) mFragment.getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        return mInflater;
    }

    @Override
    public int numberOfSections() {
        // Fixed at one section; imageUrlForCell relies on this by always reading section 0.
        return 1;
    }

    @Override
    public int numberOfRowsInSection(int section) {
        return mModel.getGridData().getSection(section).getRows().size();
    }

    @Override
    public int numberOfColumns() {
        return mModel.getGridData().getColumnCount();
    }

    @Override
    public View headerCellForColumn(int columnIndex) {
        return null;
    }

    @Override
    public void widthForColumn(LinearLayout.LayoutParams params, int columnIndex) {
        GridColumnModel column = mModel.getGridData().getColumn(columnIndex);
        if(column.getType() != null && column.getType() == GridDataModel.DataType.IMAGE) {
            // Image columns get a fixed width with no weight, while other columns leave the layout
            // params untouched.
            params.gravity = Gravity.CENTER_VERTICAL;
            params.weight = 0;
            float scale = mFragment.getResources().getDisplayMetrics().density;
            // Converts 40 dp to pixels with rounding: at density 2.0 that is 80.5, cut to 80 px;
            // at 1.5 it is 60.5, cut to 60 px.
            params.width = (int)((40*scale) + 0.5f);

        }
    }

    @Override
    public View getCellAtPath(GridCellPath path) {
        TextView text;
        View cell;
        LayoutInflater inflator = getInflater();
        GridValue value = mModel.getGridData().valueForCellPath(path.section, path.row, path.column);
        GridColumnModel column = mModel.getGridData().getColumn(path.column);
        // A missing value is rendered as an empty light-weight label that acts as a spacer.
        if(value == null) {
            //spacer
            cell = inflator.inflate(R.layout.grid_label_cell, null);
            text = (TextView) cell;
            TextViewPropertySetter.setTextWeight(text, "light");
            TextViewPropertySetter.setTextSize(text, 16);
        } else {
            GridDataModel.DataType type = column.getType();
            if(type != null && type == GridDataModel.DataType.IMAGE) {
                ImageView iv = (ImageView)getInflater().inflate(R.layout.grid_cell_image_view, null);
                CellViewHelper.setIcon(iv,value.getValue());
                cell = iv;
            } else {
                String label = value.getValue();

                text = (TextView) inflator.inflate(R.layout.grid_label_cell, null);
                cell = text;
                TextViewPropertySetter.setTextWeight(text, "regular");
                TextViewPropertySetter.setTextSize(text, 16);
                text.setText(label);
                // Multi-line input together with single-line off lets long labels wrap.
                text.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                text.setSingleLine(false);
                // With no alignment the layout's own gravity is kept; LEFT sets only vertical
                // centering.
                TextAlignment alignment = column.getTextAlignment();
                if (alignment != null) {
                    if (alignment == TextAlignment.CENTER) {
                        text.setGravity(Gravity.CENTER);
                    } else if (alignment == TextAlignment.RIGHT) {
                        text.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    } else if (alignment == TextAlignment.LEFT) {
                        text.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }
            }
        }

        return cell;
    }

    @Override
    public void onCellTapped(int section, int row, int column) {
        GridValue value = mModel.getGridData().valueForCellPath(section, row, column);
        // Commands run only when the value has at least one link, with the value's dialog passed
        // along.
        if(value != null && value.getLinks() != null && value.getLinks().size() > 0) {
            CommandFactory.executeCommands(value.getLinks(), mFragment, value.getDialog());
        }
    }

    @Override
    public void onCellTapped(GridCellPath path) {
        onCellTapped(path.section, path.row, path.column);
    }

    @Override
    public String imageUrlForCell(int row, int col) {
        String imgPath = null;
        // Gives a path only when the value exists and its column is an image column; otherwise
        // null.
        GridValue value = mModel.getGridData().valueForCellPath(0, row, col);
        GridColumnModel column = mModel.getGridData().getColumn(col);
        if(value != null && column != null && column.getType() == GridDataModel.DataType.IMAGE) {
            imgPath = value.getValue();
        }
        return imgPath;
    }

    @Override
    public ColumnDefinition getColumnAt(int index) {
        GridColumnModel column = mModel.getGridData().getColumn(index);
        // Every column is returned as a text column keyed by its id, whatever its data type.
        return new IGTextColumn(column.getId());
    }

    @Override
    public int getColumnCount() {
        return numberOfColumns();
    }

    @Override
    public int getRowCountForSection(int sectionIndex) {
        return numberOfRowsInSection(sectionIndex);
    }

    @Override
    public int getSectionCount() {
        return numberOfSections();
    }

    @Override
    public Object resolveValue(IGCellPath path) {
        return "Test";
    }

    @Override
    public Object resolveValueForRow(IGCellPath path) {
        return "RowTest";
    }
}
