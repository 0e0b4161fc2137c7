/*
 * Writes a ListSearchModel as a JSON object with searchValues, placeholderText and searchTerm. The
 * search values go through the Gson context, which picks how to write them; the two strings are
 * added directly as properties.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.ui.models.list.ListSearchModel;

import java.lang.reflect.Type;

public class ListSearchModelSerializer implements JsonSerializer<ListSearchModel> {
    @Override
    public JsonElement serialize(ListSearchModel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("searchValues", context.serialize(src.getSearchValues()));
        jsonObject.addProperty("placeholderText", src.getPlaceholderText());
        jsonObject.addProperty("searchTerm", src.getSearchTerm());
        return jsonObject;
    }
}
