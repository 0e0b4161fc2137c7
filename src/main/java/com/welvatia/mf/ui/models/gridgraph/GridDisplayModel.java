/*
 * Display settings for the grid: row height and font size, header and column widths, whether
 * widths are fixed, whether row labels are enabled, and a currency locale string.
 */
package com.welvatia.mf.ui.models.gridgraph;

import com.google.gson.annotations.SerializedName;
import com.welvatia.mf.ui.models.ResourceModel;

public class GridDisplayModel extends ResourceModel {

    /**
     * The JSON keys differ from the field names; the defaults are 56, 15, 180 and 100.
     */
    @SerializedName("rowHeight")
    private int defaultRowHeight = 56;

    @SerializedName("rowFontSize")
    private int defaultRowFontSize = 15;

    @SerializedName("headerWidth")
    private int fixedHeaderWidth = 180;

    @SerializedName("columnWidth")
    private int fixedColumnWidth = 100;

    private Boolean useFixedWidth = true;
    private Boolean enableRowLabel = true;
    private String  currencyLocale;

    public String getCurrencyLocale() {
        return currencyLocale;
    }

    public int getDefaultRowHeight() {
        return defaultRowHeight;
    }

    public int getDefaultRowFontSize() {
        return defaultRowFontSize;
    }

    public int getFixedHeaderWidth() {
        return fixedHeaderWidth;
    }

    public int getFixedColumnWidth() {
        return fixedColumnWidth;
    }

    /**
     * Unboxes the Boolean field, which defaults to true like enableRowLabel.
     */
    public boolean isUseFixedWidth() {
        return useFixedWidth;
    }

    public boolean isEnableRowLabel() {
        return enableRowLabel;
    }

}
