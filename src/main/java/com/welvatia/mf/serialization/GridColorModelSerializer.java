/*
 * Writes a GridColorModel's color map as a JSON object with one string member per map entry, key
 * for key.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.ui.models.gridgraph.GridColorModel;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class GridColorModelSerializer implements JsonSerializer<GridColorModel> {

    public JsonElement serialize(final GridColorModel gridColorModelToSerialize,
                                 final Type typeOfFormModel,
                                 final JsonSerializationContext serializerContext) {

        final JsonObject jsonObjectOverall = new JsonObject();

        //Copy each color entry of the map into the JSON object
        final Map<String, String> colorMap = gridColorModelToSerialize.getColors();

        final Set<Map.Entry<String, String>> entrySet = colorMap.entrySet();
        // Values are copied exactly as stored; GridColorModelDeserializer has already turned "0x"
        // prefixes into "#", so a color read as "0xff0000" is written back as "#ff0000".
        for (final Map.Entry<String, String> entry : entrySet) {
            jsonObjectOverall.add(entry.getKey(), new JsonPrimitive(entry.getValue()));
        }
        return jsonObjectOverall;
    }
}
