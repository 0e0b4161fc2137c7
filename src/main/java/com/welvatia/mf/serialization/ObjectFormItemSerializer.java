/*
 * Writes an ObjectFormItem as a JSON object that carries its id, type and label. The "value"
 * property is always an empty object, so no content of the item beyond those three fields reaches
 * the JSON.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.ui.models.form.models.ObjectFormItem;

import java.lang.reflect.Type;

/**
 * Implementation of {@link JsonSerializer} that converts a {@link ObjectFormItem} into a {@code JSON definition}.
 */
public class ObjectFormItemSerializer implements JsonSerializer<ObjectFormItem> {

    @Override
    public JsonElement serialize(ObjectFormItem objectFormItem, Type type, JsonSerializationContext serializerContext) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", objectFormItem.getId());
        jsonObject.addProperty("type", objectFormItem.getType());
        jsonObject.addProperty("label", objectFormItem.getLabel());
        // The "value" key is always present, so a reader that expects it finds it, though it holds
        // nothing.
        jsonObject.add("value", new JsonObject());
        return jsonObject;
    }
}
