/*
 * Reads one form item by looking at its "type" string and binding the whole object to the matching
 * concrete FormItemModel subclass through the shared Gson from GsonContainer. Several type strings
 * share one class. Numeric items get an empty value replaced before binding, and duration items
 * get defaults after binding. A type string that matches no branch yields null.
 */
package com.welvatia.mf.serialization;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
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
import com.welvatia.mf.ui.models.form.models.RatingsFormItem;
import com.welvatia.mf.ui.models.form.models.StringFormItem;

import java.lang.reflect.Type;

public class FormItemDeserializer implements JsonDeserializer<FormItemModel> {
    /**
     * Expects a JSON object with a string "type" member; without it the get returns null and the
     * call throws. Only "text" is compared ignoring case; every other type string must match
     * exactly, so "Bool" returns null rather than a BoolFormItem.
     */
    @Override
    public FormItemModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final Gson gson = GsonContainer.getGson();
        FormItemModel formItemModel = null;

        final JsonObject parsedJsonObject = json.getAsJsonObject();
        final String type = parsedJsonObject.get("type").getAsString();
        // "text", "hidden" and "richtext" all bind to StringFormItem; in the same way "date",
        // "time" and "datetime" all bind to DateTimeFormItem below.
        if (type.equalsIgnoreCase("text")) {
            formItemModel = gson.fromJson(parsedJsonObject, StringFormItem.class);
        }

        else if (type.equals("hidden")) {
            formItemModel = gson.fromJson(parsedJsonObject, StringFormItem.class);
        }

        else if (type.equals("bool")) {
            formItemModel = gson.fromJson(parsedJsonObject, BoolFormItem.class);
        }

        else if (type.equals("numeric")) {
            //A missing or empty value is stored as Double.MIN_VALUE, which stands for "no value".
            final JsonElement valueElement = parsedJsonObject.get("value");
            // This writes into the caller's parsed tree, not a copy. Example:
            // {"type":"numeric","value":""} becomes {"type":"numeric","value":4.9E-324} before
            // binding, and FormOutputModelSerializer writes such a value back out as an empty
            // string.
            if (valueElement == null || valueElement.isJsonNull() || valueElement.getAsString().isEmpty()) {
                parsedJsonObject.addProperty("value", Double.MIN_VALUE);
            }

            formItemModel = gson.fromJson(parsedJsonObject, NumericFormItem.class);
        }

        else if (type.equals("location")) {
            formItemModel = gson.fromJson(parsedJsonObject, LocationFormItem.class);
        }

        else if (type.equals("date")) {
            formItemModel = gson.fromJson(parsedJsonObject, DateTimeFormItem.class);
        }

        else if (type.equals("time")) {
            formItemModel = gson.fromJson(parsedJsonObject, DateTimeFormItem.class);
        }

        else if (type.equals("datetime")) {
            formItemModel = gson.fromJson(parsedJsonObject, DateTimeFormItem.class);
        }

        else if (type.equals("chooseone")) {
            formItemModel = gson.fromJson(parsedJsonObject, ChooseOneFormItem.class);
        }

        else if (type.equals("choosemany")) {
            formItemModel = gson.fromJson(parsedJsonObject, ChooseManyFormItem.class);
        }

        else if (type.equals("richtext")) {
            formItemModel = gson.fromJson(parsedJsonObject, StringFormItem.class);
        }

        else if (type.equals("attachments")) {
            formItemModel = gson.fromJson(parsedJsonObject, AttachmentsFormItem.class);
        }

        else if (type.equals("rating")) {
            formItemModel = gson.fromJson(parsedJsonObject, RatingsFormItem.class);
        }

        else if (type.equals("duration")) {
            final DurationFormItem durationFormItem = gson.fromJson(parsedJsonObject, DurationFormItem.class);
            // Gson creates the instance inside fromJson, so setDefaults can only run afterwards,
            // on the already bound object.
            durationFormItem.setDefaults();
            formItemModel = durationFormItem;
        }

        else if (type.equals("inputviewlink")) {
            // The nested "value" must be a JSON object with its own "type" string; exactly "Form"
            // selects InputViewLinkFormFormItem, and any other string, including "form", selects
            // InputViewLinkFormCreatorFormItem.
            final String nestedVal = parsedJsonObject.get("value").getAsJsonObject().get("type").getAsString();
            if (nestedVal.equals("Form")) {
                formItemModel = gson.fromJson(parsedJsonObject, InputViewLinkFormFormItem.class);
            }
            else {
                formItemModel = gson.fromJson(parsedJsonObject, InputViewLinkFormCreatorFormItem.class);
            }

        }
        else if (type.equals("gridchooseone")) {
            formItemModel = gson.fromJson(parsedJsonObject, GridChooseOneFormItem.class);
        }

        else if (type.equals("gridchoosemany")) {
            formItemModel = gson.fromJson(parsedJsonObject, GridChooseManyFormItem.class);
        }
        else if (type.equals("location")) {
            formItemModel = gson.fromJson(parsedJsonObject, LocationFormItem.class);
        }

        // A null result here means the type string matched none of the branches.
        return formItemModel;
    }
}
