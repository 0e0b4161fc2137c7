package com.welvatia.mf.ui.models.list;

import java.util.HashMap;
import java.util.Map;

/**
 * A section header given as an object: its style ("plain" or "stacked") and its named values
 * ("text", "details").
 */
public class ListHeaderObject {

    private String headerStyle = "plain";
    private Map<String, Object> values = new HashMap<String, Object>();

    public String getHeaderStyle() {
        return headerStyle;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
