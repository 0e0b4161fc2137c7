/*
 * Builds a RatingsFormItem from a JSON object, taking id, type and label as strings and "value" as
 * a float rating. Any input that is not a JSON object returns null.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.welvatia.mf.ui.models.form.models.RatingsFormItem;

import java.lang.reflect.Type;

/**
 * Implementation of {@link JsonDeserializer} that parses representations of a
 * {@link RatingsFormItem} from {@code JSON definition}s.
 */
public class RatingsFormItemDeserializer implements JsonDeserializer<RatingsFormItem> {
    @Override
    public RatingsFormItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RatingsFormItem rfi = null;

        if (json.isJsonObject()) {
            rfi = new RatingsFormItem();
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement id = jsonObject.get("id");
            JsonElement type = jsonObject.get("type");
            JsonElement label = jsonObject.get("label");
            JsonElement value = jsonObject.get("value");
            // A key missing from the object leaves the matching field null.
            rfi.setId(id != null ? id.getAsString() : null);
            rfi.setType(type != null ? type.getAsString() : null);
            rfi.setLabel(label != null ? label.getAsString() : null);
            // A missing or JSON null "value" stores null, and a numeric string such as "4.5" is
            // parsed to 4.5f by getAsFloat.
            try {
                rfi.setValue(value != null && !value.isJsonNull() ? value.getAsFloat() : null);
            } catch (NumberFormatException e) {
                rfi.setValue(null);
            }
        }

        return rfi;
    }
}
