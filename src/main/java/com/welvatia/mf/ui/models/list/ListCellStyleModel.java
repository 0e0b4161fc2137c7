/*
 * Holds a named list-cell style: background, selection and selection-background colors, indent
 * level, a multiline flag, and a map of per-label styles keyed by label name. The JSON constructor
 * layers a style over a default. It copies def's fields and replaces those whose keys are present.
 * It then copies def's label map and merges each entry under "values" into the inherited label
 * style with the same key. The five-argument constructor builds a base style from scratch with an
 * empty label map.
 */
package com.welvatia.mf.ui.models.list;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvatia.mf.R;
import com.welvatia.mf.serialization.BooleanDeserializer;
import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.util.ColorInt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ListCellStyleModel extends ResourceModel {
    private String name;
    private ColorInt backgroundColor;
    private ColorInt selectionColor;
    private ColorInt selectionBackgroundColor;
    private int indentLevel;
    private boolean multiline = false;
    /**
     * getValues returns this map itself, not a copy.
     */
    private HashMap<String, ListCellLabelStyleModel> values;

    public ListCellStyleModel() {
        super();
        this.values = new HashMap<String, ListCellLabelStyleModel>();
    }

    /**
     * name is not inherited from def, so without a "name" key it stays null.
     * selectionBackgroundColor is always taken from def, because no JSON key is read for it.
     */
    public ListCellStyleModel(JsonObject json, ListCellStyleModel def) {
        super();
        this.backgroundColor = def.backgroundColor;
        this.selectionColor = def.selectionColor;
        this.selectionBackgroundColor = def.selectionBackgroundColor;
        this.indentLevel = def.indentLevel;
        this.multiline = def.multiline;

        Gson gson = GsonContainer.getGson();
        if (json.getAsJsonPrimitive("name") != null) {
            this.name = json.getAsJsonPrimitive("name").getAsString();
        }
        if (json.getAsJsonPrimitive("backgroundColor") != null) {
            this.backgroundColor = gson.fromJson(json.get("backgroundColor"), ColorInt.class);
        }
        if (json.getAsJsonPrimitive("selectionColor") != null) {
            this.selectionColor = gson.fromJson(json.get("selectionColor"), ColorInt.class);
        }
        if (json.getAsJsonPrimitive("indentLevel") != null) {
            this.indentLevel = json.getAsJsonPrimitive("indentLevel").getAsInt();
        }
        // Replaces the multiline value copied from def only when the key is present.
        if (json.get("multiline") != null) {
            this.multiline = BooleanDeserializer.getBooleanFromJson(json.get("multiline"));
        }
        this.values = new HashMap<>();
        // Copying def's entries into a new map leaves def's own map unchanged when overrides are
        // put below, but the label style objects stay shared until they are replaced.
        this.values.putAll(def.values);

        if (json.getAsJsonObject("values") != null) {
            JsonObject jsonValues = json.getAsJsonObject("values");
            Set<Map.Entry<String, JsonElement>> entrySet = jsonValues.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                // Each key under "values" must already exist in def's map, because the label
                // constructor reads the inherited style's fields. In ListCellStyles, "details"
                // with size 16 over the default details label (dark grey, size 14) yields dark
                // grey at size 16.
                ListCellLabelStyleModel style = new ListCellLabelStyleModel(entry.getValue(), values.get(entry.getKey()));
                this.values.put(entry.getKey(), style);
            }
        }

    }

    public ListCellStyleModel(String name, ColorInt backgroundColor, ColorInt selectionColor, int indentLevel, boolean multiline) {
        super();
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.selectionColor = selectionColor;
        // Wraps the R.color.dark_grey resource id; the other colors come from the caller.
        this.selectionBackgroundColor = new ColorInt(R.color.dark_grey);
        this.indentLevel = indentLevel;
        this.multiline = multiline;
        this.values = new HashMap<String, ListCellLabelStyleModel>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ColorInt getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(ColorInt backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public ColorInt getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(ColorInt selectionColor) {
        this.selectionColor = selectionColor;
    }

    public ColorInt getSelectionBackgroundColor() {
        return this.selectionBackgroundColor;
    }

    public void setSelectionBackgroundColor(ColorInt color) {
        this.selectionBackgroundColor = color;
    }

    public int getIndentLevel() {
        return indentLevel;
    }

    public void setIndentLevel(int indentLevel) {
        this.indentLevel = indentLevel;
    }

    public boolean getMultiLine() {
        return this.multiline;
    }

    /**
     * Callers that change the returned map change this style.
     */
    public HashMap<String, ListCellLabelStyleModel> getValues() {
        return this.values;
    }

    /**
     * Replaces any existing label style under the same key.
     */
    public void addValue(String key, ListCellLabelStyleModel style) {
        this.values.put(key, style);
    }
}
