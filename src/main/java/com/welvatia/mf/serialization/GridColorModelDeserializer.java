package com.welvatia.mf.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.welvatia.mf.ui.models.gridgraph.GridColorModel;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * This is a custom deserializer that converts the "key": "0x000000" pairings inside the
 * InputView-Grid JSON to hex-colors like "#000000".  Thereby removing the dependency on the 
 * grid-graph to handle any hex color processing.
 */
public class GridColorModelDeserializer implements JsonDeserializer<GridColorModel> {

    /**
     * Input that is not a JSON object returns null rather than an empty model.
     */
    public GridColorModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        GridColorModel gridColorModel = null;

        if (json.isJsonObject()) {

            //Expand the color map into a Map<string,string>. HTML-type of hex colors
            final java.lang.reflect.Type typeOfMap = new TypeToken<Map<String, String>>() {}.getType();
            final JsonObject jsonObject = json.getAsJsonObject();
            final Map<String, String> jsonObjectColors = GsonContainer.getGson().fromJson(jsonObject, typeOfMap);
            gridColorModel = new GridColorModel();

            final Set<Map.Entry<String, String>> entrySet = jsonObjectColors.entrySet();
            //Convert "0x" colors to HTML colors
            for (final Map.Entry<String, String> colorEntry : entrySet) {
                // Remove all double quotes
                String color = colorEntry.getValue().replace("\"", "");
                //If the Hex-color string comes in from the InputView-Grid as "0xff0000" change it to "#ff0000"
                if (color.startsWith("0x")) {
                    color = "#".concat(color.substring(2, color.length()));
                }

                // Replacing the value of a key that is already present is not a structural change
                // to the map, so writing back during the iteration does not disturb it.
                jsonObjectColors.put(colorEntry.getKey(), color);
            }

            gridColorModel.setColors(jsonObjectColors);
        }

        return gridColorModel;
    }
}
