/*
 * Converts a ListCellStyles collection into a JSON array with one object per style, for Gson to
 * use when this serializer is registered for that type. Each object carries the style's name,
 * background and selection colors, multiline flag and indent level. The style's label styles are
 * nested under "values", keyed by label name, and each one is handed back to the Gson context so
 * it is written the way Gson writes ListCellLabelStyleModel.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.ui.models.list.ListCellLabelStyleModel;
import com.welvatia.mf.ui.models.list.ListCellStyleModel;
import com.welvatia.mf.ui.models.list.ListCellStyles;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ListCellStylesSerializer implements JsonSerializer<ListCellStyles> {

    public ListCellStylesSerializer(){
    }

    @Override
    public JsonElement serialize(ListCellStyles src, Type typeOfSrc, JsonSerializationContext context) {
        Map<String, ListCellStyleModel> styles = src.getStyles();
        JsonArray jsonArray = new JsonArray();
        Set<String> keySet = styles.keySet();
        // Array order follows the iteration order of the style map's key set, so an unordered map
        // gives an unordered array.
        for(String key : keySet){
            JsonObject jsonObject = new JsonObject();
            ListCellStyleModel styleModel = src.getStyle(key);
            jsonObject.addProperty("name", styleModel.getName());
            jsonObject.addProperty("backgroundColor", styleModel.getBackgroundColor().getColor());
            jsonObject.addProperty("selectionColor", styleModel.getSelectionColor().getColor());
            jsonObject.addProperty("multiline", styleModel.getMultiLine());
            jsonObject.addProperty("indentLevel", styleModel.getIndentLevel());
            JsonObject valuesObject = new JsonObject();
            HashMap<String, ListCellLabelStyleModel> labelStyleModel = styleModel.getValues();
            Set<String> labelKeySet = labelStyleModel.keySet();
            for(String labelKey : labelKeySet){
                // Passing ListCellLabelStyleModel.class fixes the declared type, so any serializer
                // registered for that class is applied to each label entry.
                valuesObject.add(labelKey, context.serialize(labelStyleModel.get(labelKey), ListCellLabelStyleModel.class));
            }
            jsonObject.add("values", valuesObject);
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }
}
