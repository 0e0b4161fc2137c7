/*
 * Serializes a form item by finding its concrete model class with instanceof checks and handing
 * the item back to the serialization context as that class, so the subclass's own fields are
 * written rather than only the FormItemModel ones. An item matching none of the checks is reduced
 * to an object with just id, type and label.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.ui.models.form.itemTypes.GridChooseManyFormItem;
import com.welvatia.mf.ui.models.form.itemTypes.GridChooseOneFormItem;
import com.welvatia.mf.ui.models.form.models.AttachmentsFormItem;
import com.welvatia.mf.ui.models.form.models.BoolFormItem;
import com.welvatia.mf.ui.models.form.models.ChooseManyFormItem;
import com.welvatia.mf.ui.models.form.models.ChooseOneFormItem;
import com.welvatia.mf.ui.models.form.models.DateTimeFormItem;
import com.welvatia.mf.ui.models.form.models.DurationFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.InputViewLinkFormCreatorFormItem;
import com.welvatia.mf.ui.models.form.models.InputViewLinkFormFormItem;
import com.welvatia.mf.ui.models.form.models.LocationFormItem;
import com.welvatia.mf.ui.models.form.models.NumericFormItem;
import com.welvatia.mf.ui.models.form.models.ObjectFormItem;
import com.welvatia.mf.ui.models.form.models.RatingsFormItem;
import com.welvatia.mf.ui.models.form.models.StringFormItem;

import java.lang.reflect.Type;

public class FormItemSerializer implements JsonSerializer<FormItemModel> {

    /**
     * The checks run in order and the first match returns, so if one of these classes extends
     * another, the subclass check has to come before its parent's or the parent's shape will be
     * written instead.
     */
    public JsonElement serialize(FormItemModel formItem, Type typeOfFormModel, JsonSerializationContext serializerContext) {

        if (formItem instanceof StringFormItem) {
            // The second argument fixes the type Gson serializes as, so the written fields are
            // chosen by the concrete class instead of by the declared FormItemModel type.
            return serializerContext.serialize(formItem, StringFormItem.class);
        }

        if (formItem instanceof BoolFormItem) {
            return serializerContext.serialize(formItem, BoolFormItem.class);
        }
        if (formItem instanceof NumericFormItem) {
            return serializerContext.serialize(formItem, NumericFormItem.class);
        }
        // FormItemDeserializer has no type string that produces ObjectFormItem, so JSON written by
        // this branch is not turned back into an ObjectFormItem there.
        if (formItem instanceof ObjectFormItem) {
            return serializerContext.serialize(formItem, ObjectFormItem.class);
        }
        if (formItem instanceof DateTimeFormItem) {
            return serializerContext.serialize(formItem, DateTimeFormItem.class);
        }

        if (formItem instanceof ChooseOneFormItem) {
            return serializerContext.serialize(formItem, ChooseOneFormItem.class);
        }

        if (formItem instanceof ChooseManyFormItem) {
            return serializerContext.serialize(formItem, ChooseManyFormItem.class);
        }

        if (formItem instanceof AttachmentsFormItem) {
            return serializerContext.serialize(formItem, AttachmentsFormItem.class);
        }

        if (formItem instanceof RatingsFormItem) {
            return serializerContext.serialize(formItem, RatingsFormItem.class);
        }

        if (formItem instanceof InputViewLinkFormFormItem) {
            return serializerContext.serialize(formItem, InputViewLinkFormFormItem.class);
        }

        if (formItem instanceof InputViewLinkFormCreatorFormItem) {
            return serializerContext.serialize(formItem, InputViewLinkFormCreatorFormItem.class);
        }

        if (formItem instanceof DurationFormItem) {
            return serializerContext.serialize(formItem, DurationFormItem.class);
        }

        if (formItem instanceof GridChooseManyFormItem) {
            return serializerContext.serialize(formItem, GridChooseManyFormItem.class);
        }

        if (formItem instanceof GridChooseOneFormItem) {
            return serializerContext.serialize(formItem, GridChooseOneFormItem.class);
        }

        if (formItem instanceof LocationFormItem) {
            return serializerContext.serialize(formItem, LocationFormItem.class);
        }

        // if we could not serialize the model as anything else, just return the basic class
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", formItem.getId());
        jsonObject.addProperty("type", formItem.getType());
        jsonObject.addProperty("label", formItem.getLabel());
        return jsonObject;
    }
}
