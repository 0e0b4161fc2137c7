/*
 * Builds a LocationFormItem from a JSON object, reading id, type and label from the top level and
 * description, lat and long from a nested "value" object. Any input that is not a JSON object
 * returns null instead of throwing, so callers must handle a null item.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.welvatia.mf.ui.models.form.models.LocationFormItem;

import java.lang.reflect.Type;

/**
 * Implementation of {@link JsonDeserializer} that parses representations of a
 * {@link LocationFormItem} from {@code JSON definition}s.
 */
public class LocationFormItemDeserializer implements JsonDeserializer<LocationFormItem> {
    @Override
    public LocationFormItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        LocationFormItem fi = null;

        if (json.isJsonObject()) {
            fi = new LocationFormItem();
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement id = jsonObject.get("id");
            JsonElement type = jsonObject.get("type");
            JsonElement label = jsonObject.get("label");
            JsonElement value = jsonObject.get("value");
            // A key missing from the object leaves the matching field null.
            fi.setId(id != null ? id.getAsString() : null);
            fi.setType(type != null ? type.getAsString() : null);
            fi.setLabel(label != null ? label.getAsString() : null);
            // With no "value", or "value" set to JSON null, the item keeps only its id, type and
            // label and the location fields stay unset.
            if (value != null && !value.isJsonNull()) {
                // Here "value" must be an object; a primitive or an array makes getAsJsonObject
                // throw an IllegalStateException.
                JsonObject jValue = value.getAsJsonObject();
                JsonElement description  = jValue.get("description");
                JsonElement latitude     = jValue.get("lat");
                JsonElement longitude     = jValue.get("long");
                fi.setDescription(description != null ? description.getAsString() : null);
                // Coordinates are stored as strings, so a numeric "lat" of 51.5 becomes "51.5".
                fi.setLatitude(latitude != null ? latitude.getAsString() : null);
                fi.setLongitude(longitude != null ? longitude.getAsString() : null);
            }
        }

        return fi;
    }
}
