/*
 * Writes a GraphPlotModel as a flat JSON object with label, id, plotType and valueIds, in the
 * shape GraphPlotModelDeserializer reads back.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.ui.models.gridgraph.GraphPlotModel;

import java.lang.reflect.Type;

public class GraphPlotModelSerializer implements JsonSerializer<GraphPlotModel> {

    public JsonElement serialize(final GraphPlotModel graphPlotModelToSerialize,
                                 final Type typeOfFormModel,
                                 final JsonSerializationContext serializerContext) {

        final JsonObject jsonObjectOverall = new JsonObject();

        jsonObjectOverall.addProperty("label", graphPlotModelToSerialize.getLabel());
        jsonObjectOverall.addProperty("id", graphPlotModelToSerialize.getId());
        // plotType is written by its enum constant name, the form Enum.valueOf expects on reading;
        // plotType and valueIds must both be non-null, since name() and getClass() are called on
        // them.
        jsonObjectOverall.addProperty("plotType", graphPlotModelToSerialize.getPlotType().name());
        //The valueIds of a GraphPlotModel can be either a List<String> or a String. 
        final Class<?> valueIdsClass = graphPlotModelToSerialize.getValueIds().getClass();

        // A String valueIds becomes a JSON string, and anything else, such as a list, becomes a
        // JSON tree; for example ["a","b"] is written as an array.
        if (valueIdsClass == String.class) {
            jsonObjectOverall.addProperty("valueIds", (String) graphPlotModelToSerialize.getValueIds());
        }
        else {
            jsonObjectOverall.add("valueIds", GsonContainer.getGson().toJsonTree(graphPlotModelToSerialize.getValueIds()));
        }

        return jsonObjectOverall;
    }
}
