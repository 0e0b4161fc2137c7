/*
 * Builds a GraphPlotModel field by field from a JSON object, the reverse of
 * GraphPlotModelSerializer; an absent member leaves that field at whatever a new GraphPlotModel
 * starts with.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.welvatia.mf.ui.models.gridgraph.GraphPlotModel;

import java.lang.reflect.Type;
import java.util.List;

public class GraphPlotModelDeserializer implements JsonDeserializer<GraphPlotModel> {

    public GraphPlotModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        final GraphPlotModel graphPlotModel = new GraphPlotModel();

        final JsonObject parsedJsonObject = json.getAsJsonObject();

        JsonElement testElement = parsedJsonObject.get("label");
        if (testElement != null) {
            graphPlotModel.setLabel(testElement.getAsString());
        }

        testElement = parsedJsonObject.get("id");
        if (testElement != null) {
            graphPlotModel.setId(testElement.getAsString());
        }

        testElement = parsedJsonObject.get("plotType");
        if (testElement != null) {
            // Enum.valueOf matches the constant name exactly and throws IllegalArgumentException
            // for any other text, so plotType must hold the constant name, as
            // GraphPlotModelSerializer writes it.
            graphPlotModel.setPlotType(GraphPlotModel.GraphPlotType.valueOf(testElement.getAsString()));
        }

        final JsonElement valueIdsJsonElement = parsedJsonObject.get("valueIds");
        if (valueIdsJsonElement != null) {
            //The valueIds of a GraphPlotModel can be either a List<String> or a String.  Test if valueIds is a String or List<String>.
            if (valueIdsJsonElement.isJsonArray()) {
                // The TypeToken carries the List<String> element type past erasure so Gson builds
                // a list of strings, while a plain string goes to the String form of setValueIds.
                // Example: ["a","b"] gives a two-element list, and "a" gives the string "a".
                final java.lang.reflect.Type typeOfStringList = new TypeToken<List<String>>() {
                }.getType();
                final List<String> valueIdsAsStringList = GsonContainer.getGson().fromJson(valueIdsJsonElement, typeOfStringList);
                graphPlotModel.setValueIds(valueIdsAsStringList);
            }
            else {
                graphPlotModel.setValueIds(valueIdsJsonElement.getAsString());
            }
        }

        return graphPlotModel;
    }
}
