/*
 * Layout model holding a GridDataModel and a URL, both settable after construction, next to the
 * inherited layout settings.
 */
package com.welvatia.mf.ui.models.layout;

import com.welvatia.mf.ui.models.gridgraph.GridDataModel;

/**
 * Just a helper to store GridDataModel in the layout.
 */
class GridChooseLayoutModel extends BaseLayoutModel {
    private String url;
    private GridDataModel data;

    public GridChooseLayoutModel(String type) {
        super(type);
    }

    public String getUrl() {
        return url;
    }

    public GridDataModel getData() {
        return data;
    }

    public void setData(GridDataModel data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
