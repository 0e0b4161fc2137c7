package com.welvatia.mf.ui.models.docviewer;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.util.PixelCalculator;

import java.util.List;

/**
 * Adapter class for DocViewer model. Used to hold data from call to the service
 */
public class DocViewerAdapter extends BaseAdapter {

    /**
     * Cached Layout inflater
     */
    private LayoutInflater inflater;

    /**
     * A list of DocViewItems for the view
     */
    private List<DocViewItem> items;

    /**
     * Left and right padding for the view
     */
    private int sidePaddingPix;

    /**
     * Top and bottom padding for the view
     */
    private int verticalPaddingPix;

    /**
     * Constructor
     *
     * @param context  the host context
     */
    public DocViewerAdapter(Context context) {
        // Cache the layout inflater
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Calculate the padding in pixels from density-independent pixels
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Both paddings are 8 density-independent pixels turned into whole screen pixels for this
        // display.
        sidePaddingPix = PixelCalculator.getPixelsInt(8.0F, metrics);
        verticalPaddingPix = PixelCalculator.getPixelsInt(8.0F, metrics);
    }

    @Override
    public int getCount() {
        // A null list, as before setItems is first called, counts as empty so no rows are shown.
        return items != null ? items.size() : 0;
    }

    @Override
    public DocViewItem getItem(int i) {
        // The position must be below getCount().
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // IDs are just positions, so they change whenever the list is replaced or reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Get the current item
        DocViewItem item = items.get(i);
        // The recycled view argument is ignored; each call inflates a new row from one of two
        // layouts.
        TextView titleView, detailsView;

        // Has details? Choose appropriate layout
        if (item.details != null) {
            // attachToRoot is false because the list adds the row itself; the parent only supplies
            // layout params.
            view = inflater.inflate(R.layout.line_item_doc_view_stacked, viewGroup, false);
            detailsView = (TextView)view.findViewById(R.id.details);
            detailsView.setText(item.details);
        }
        else {
            view = inflater.inflate(R.layout.line_item_doc_view_plain, viewGroup, false);
        }

        // All layouts have a title
        titleView = (TextView)view.findViewById(R.id.title);
        // Both row layouts must contain R.id.title.
        titleView.setText(item.getTitle());

        // Set padding
        view.setPadding(sidePaddingPix, verticalPaddingPix, sidePaddingPix, verticalPaddingPix);

        return view;
    }

    /**
     * Gets the items property
     *
     * @return property
     */
    List<DocViewItem> getItems() {
        return items;
    }

    /**
     * Sets the items property
     *
     * @param items  supplies property's value
     */
    public void setItems(List<DocViewItem> items) {
        // This does not call notifyDataSetChanged, so the caller must do that for the list to
        // redraw.
        this.items = items;
    }
}
