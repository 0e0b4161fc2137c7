/*
 * Builds the JSON for a form creator by hand: links and availableTypes go through the
 * serialization context, allowSections and title become plain properties, and formData takes one
 * of two shapes chosen by allowSections.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.ui.models.form.FormCreatorModel;

import java.lang.reflect.Type;

public class FormCreatorModelSerializer implements JsonSerializer<FormCreatorModel> {

    public FormCreatorModelSerializer() {
    }

    public JsonElement serialize(final FormCreatorModel formCreatorModel, final Type typeOfFormModel,
            final JsonSerializationContext serializerContext) {

        final JsonObject jsonObject = new JsonObject();
        jsonObject.add("links", serializerContext.serialize(formCreatorModel.getLinks()));
        jsonObject.addProperty("allowSections", formCreatorModel.getAllowSections());
        jsonObject.add("availableTypes", serializerContext.serialize(formCreatorModel.getAvailableTypes()));
        jsonObject.addProperty("title", formCreatorModel.getTitle());
        // With sections allowed, formData keeps the sectioned structure; otherwise the same key
        // holds the flattened item list, so a reader must check allowSections to know which shape
        // formData has.
        if (formCreatorModel.getAllowSections()) {
            jsonObject.add("formData", serializerContext.serialize(formCreatorModel.getFormData()));
        }
        else {
            //Save unsectioned data in the JSON as a flattened list
            jsonObject.add("formData", serializerContext.serialize(formCreatorModel.getFlattenedData()));
        }

        return jsonObject;
    }
}
