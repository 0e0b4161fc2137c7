/*
 * Registry of list-cell styles keyed by name. At construction it is seeded with a built-in
 * "default" style and a "plain" style derived from it. getStyle falls back to "default" for
 * unknown names. addStyle replaces any style with the same name, so later styles can override the
 * built-ins.
 */
package com.welvatia.mf.ui.models.list;

import com.google.gson.JsonObject;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.util.ColorInt;

import java.util.HashMap;
import java.util.Map;

public class ListCellStyles extends ResourceModel {
    /**
     * Colors and font sizes used only by init for the built-in styles.
     */
    private static final int STYLESHEET_COLOR_DARK_GREY = 0xFF838383;
    private static final int STYLESHEET_COLOR_WHITE = 0xFFFFFFFF;
    private static final int STYLESHEET_COLOR_BLACK = 0xFF000000;
    private static final int STYLESHEET_FONT_BIG_SIZE = 16;
    private static final int STYLESHEET_FONT_SMALL_SIZE = 14;

    private Map<String, ListCellStyleModel> map;

    public ListCellStyles() {
        super();
        map = new HashMap<String, ListCellStyleModel>();
        init();
    }

    public ListCellStyleModel getStyle(String name) {
        // An unknown or null name returns the "default" style instead.
        ListCellStyleModel style = map.get(name);
        if (style == null) {
            style = map.get("default");
        }
        return style;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, ListCellStyleModel> getStyles() {
        return map;
    }

    public void addStyle(ListCellStyleModel style) {
        map.put(style.getName(), style);
    }

    private void init() {
        // Default style: white background, dark grey selection color, indent level -1, single
        // line.
        ListCellStyleModel defaultStyle = new ListCellStyleModel("default", new ColorInt(STYLESHEET_COLOR_WHITE), new ColorInt(STYLESHEET_COLOR_DARK_GREY), -1, false);

            // Four label keys follow. text is black at size 16, while details, textRight and
            // detailsRight are dark grey at size 14; all are white when selected and light in
            // weight.
            ListCellLabelStyleModel label = new ListCellLabelStyleModel();
            label.color = new ColorInt(STYLESHEET_COLOR_BLACK);
            label.selectionColor = new ColorInt(STYLESHEET_COLOR_WHITE);
            label.size = STYLESHEET_FONT_BIG_SIZE;
            label.weight = "light";
            label.multiline = false;

            defaultStyle.addValue("text", label);

            label = new ListCellLabelStyleModel();
            label.color = new ColorInt(STYLESHEET_COLOR_DARK_GREY);
            label.selectionColor = new ColorInt(STYLESHEET_COLOR_WHITE);
            label.size = STYLESHEET_FONT_SMALL_SIZE;
            label.weight = "light";
            label.multiline = false;

            defaultStyle.addValue("details", label);

            label = new ListCellLabelStyleModel();
            label.color = new ColorInt(STYLESHEET_COLOR_DARK_GREY);
            label.selectionColor = new ColorInt(STYLESHEET_COLOR_WHITE);
            label.size = STYLESHEET_FONT_SMALL_SIZE;
            label.weight = "light";
            label.multiline = false;

            defaultStyle.addValue("textRight", label);

            label = new ListCellLabelStyleModel();
            label.color = new ColorInt(STYLESHEET_COLOR_DARK_GREY);
            label.selectionColor = new ColorInt(STYLESHEET_COLOR_WHITE);
            label.size = STYLESHEET_FONT_SMALL_SIZE;
            label.weight = "light";
            label.multiline = false;

            defaultStyle.addValue("detailsRight", label);

        addStyle(defaultStyle);

        // Builds {"name":"plain","values":{"details":{"size":16}}} and layers it over the default.
        // plain matches default except that its details label is size 16 instead of 14.
        // defaultStyle must be fully built first, because plain copies its fields and label map.
        JsonObject jsonDetailsLabel = new JsonObject();
        jsonDetailsLabel.addProperty("size", Integer.valueOf(STYLESHEET_FONT_BIG_SIZE));
        JsonObject jsonValues = new JsonObject();
        jsonValues.add("details", jsonDetailsLabel);
        JsonObject jsonStyle = new JsonObject();
        jsonStyle.add("values", jsonValues);
        jsonStyle.addProperty("name", "plain");

        ListCellStyleModel styleModel = new ListCellStyleModel(jsonStyle, defaultStyle);
        addStyle(styleModel);
    }
}
