/*
 * Choices for a selection cell: a static list from the model's own data or a dynamic list fetched
 * from href. The first getChoices call on a dynamic list starts the fetch. When the callback
 * stores the loaded choices, it posts the REFRESH_GRID notification.
 */
package com.welvatia.mf.ui.models.gridgraph;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.welvatia.mf.ui.models.NotificationCenter;
import com.welvatia.mf.ui.models.ResourceModel;

import java.util.List;

public class GridSelectionListModel extends ResourceModel {

    public enum SelectionListType {
        @SerializedName("static") STATIC,
        @SerializedName("dynamic") DYNAMIC
    }

    @SerializedName("type")
    private SelectionListType type;

    private List<ValueModel> choices;

    private String href;

    private List<ValueModel> choicesFromURL;
    /**
     * Set only by setChoicesFromURL after a load succeeds or fails. It stays false when href is
     * empty or the loaded model is null, so the next getChoices call starts the load again.
     */
    public boolean isChoicesFromURLInitialized = false;

    public SelectionListType getType() {
        return type;
    }

    public List<ValueModel> getChoices() {
        //---For dynamic lists the first call starts loading the choices from href;
        // once they arrive the Refresh grid notification is posted
        if(type.equals(SelectionListType.DYNAMIC) && !isChoicesFromURLInitialized) {
            getChoicesFromURL(href);
        }

        // A dynamic list returns null until the fetch completes, and type must be set.
        return type.equals(SelectionListType.STATIC) ? choices : choicesFromURL;
    }

    public String getHref() {
        return href;
    }

    /**
     * Position of the first choice whose value equals the argument, or -1 when there is no list,
     * it is empty, or nothing matches.
     */
    public int indexOfValue(String value) {
        List<ValueModel> choices = getChoices();
        if (choices == null || choices.isEmpty()) {
            return -1;
        }
        int i = 0;
        for (ValueModel item : choices) {
            if (item.getValue().equals(value)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private void getChoicesFromURL(String uri) {
        if (uri == null || uri.isEmpty() == true) {
            //---There is nothing to do
            return;
        }

        //---Fetch the responses
        ResourceModel.fetchModelAtUri(GridSelectionListModel.class, Uri.parse(uri), new ResourceModelListener<GridSelectionListModel>() {
            @Override
            public void modelLoaded(GridSelectionListModel model) {
                if(model != null) {
                    // Takes the choices field, the static list, of the fetched model.
                    setChoicesFromURL(model.choices);
                }
            }

            @Override
            public void modelLoadFailed(Throwable t) {
                // A failed load is stored as null but still counts as initialized, so no further
                // fetch starts and the grid refresh is still posted.
                setChoicesFromURL(null);
            }
        });
    }

    private void setChoicesFromURL(List<ValueModel> choicesFromURL) {
        this.choicesFromURL = choicesFromURL;
        this.isChoicesFromURLInitialized = true;
        NotificationCenter.pushNotification(GridDataModel.REFRESH_GRID, null);
    }


    public class ValueModel {
        private String value;

        private String label;

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }


}
