/*
 * Holds the style of one label in a list cell: color, selection color, font size, weight and
 * multiline flag. The JSON constructor copies a default's fields and overrides each one only when
 * its key is present. The no-argument constructor leaves Java defaults for callers to fill in.
 */
package com.welvatia.mf.ui.models.list;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvatia.mf.serialization.BooleanDeserializer;
import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.util.ColorInt;

public class ListCellLabelStyleModel {
    public ColorInt color;
    public ColorInt selectionColor;
    public int size;
    public String weight;
    public boolean multiline;

    /**
     * def must not be null. Its field values are copied, so the ColorInt objects are shared with
     * def.
     */
    public ListCellLabelStyleModel(JsonElement label, ListCellLabelStyleModel def) {
        this.color = def.color;
        this.selectionColor = def.selectionColor;
        this.size = def.size;
        this.weight = def.weight;
        this.multiline = def.multiline;

        // A label that is not an object, such as a JSON string or null, keeps every value from
        // def.
        if (label.isJsonObject()) {
            Gson gson = GsonContainer.getGson();
            JsonObject config = label.getAsJsonObject();

            if (config.getAsJsonPrimitive("color") != null) {
                this.color = gson.fromJson(config.get("color"), ColorInt.class);
            }
            if (config.getAsJsonPrimitive("selectionColor") != null) {
                this.selectionColor = gson.fromJson(config.get("selectionColor"), ColorInt.class);
            }
            if (config.getAsJsonPrimitive("size") != null) {
                this.size = config.getAsJsonPrimitive("size").getAsInt();
            }
            if (config.getAsJsonPrimitive("weight") != null) {
                this.weight = config.getAsJsonPrimitive("weight").getAsString();
            }
            if (config.get("multiline") != null) {
                this.multiline = BooleanDeserializer.getBooleanFromJson(config.get("multiline"));
            }
        }
    }

    public ListCellLabelStyleModel() {

    }
}
