/*
 * Flattens a filled-in form into one JSON object that maps each item's id to its current value,
 * dropping the section structure. The optional title is written first, then sections and their
 * items are walked in list order. Each item's concrete class chooses the encoding: plain
 * properties for choose-one, bool, numeric, object, date-time, rating and string items, JSON trees
 * built by the shared Gson for choose-many, attachment, input-view-link, grid and duration values,
 * and a three-key map for locations.
 */
package com.welvatia.mf.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.ui.models.form.FormModel;
import com.welvatia.mf.ui.models.form.FormOutputModel;
import com.welvatia.mf.ui.models.form.FormSection;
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
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class FormOutputModelSerializer implements JsonSerializer<FormOutputModel> {

    public JsonElement serialize(FormOutputModel formOutputModelToSerialize, Type typeOfFormModel,
            JsonSerializationContext serializerContext) {
        final FormModel form = formOutputModelToSerialize.getFormModel();
        final JsonObject jsonObjectOverall = new JsonObject();
        // The title key is written only when the title is non-null and non-empty, so a blank title
        // leaves no "title" key at all.
        if (!((form.getTitle() == null) || (form.getTitle().isEmpty()))) {
            jsonObjectOverall.addProperty("title", form.getTitle());
        }

        final List<FormSection> formSections = form.getSections();
        // Items from all sections share one flat object keyed by id, so two items with the same id
        // leave only the later one's value, because JsonObject.add replaces an existing member; an
        // item whose id is "title" would likewise replace the form title.
        for (FormSection section : formSections) {
            final List<FormItemModel> sectionItems = section.getItems();
            for (FormItemModel item : sectionItems) {
                // Null entries in a section's item list produce no output at all.
                if (item == null) {
                    continue;
                }

                // Every branch ends with continue, so the first matching check decides the
                // encoding; ChooseManyFormItem is tested before ChooseOneFormItem. Tree values
                // come from GsonContainer's shared Gson, not from serializerContext, so they use
                // whatever adapters that instance has registered.
                if (item instanceof ChooseManyFormItem) {
                    final ChooseManyFormItem choiceItem = (ChooseManyFormItem) item;
                    jsonObjectOverall.add(item.getId(), GsonContainer.getGson().toJsonTree(choiceItem.getValue()));
                    continue;
                }

                if (item instanceof ChooseOneFormItem) {
                    jsonObjectOverall.addProperty(item.getId(), ((ChooseOneFormItem) item).getValue());
                    continue;
                }

                if (item instanceof BoolFormItem) {
                    jsonObjectOverall.addProperty(item.getId(), ((BoolFormItem) item).getValue());
                    continue;
                }

                if (item instanceof NumericFormItem) {
                    final BigDecimal numericValue = ((NumericFormItem) item).getValue();
                    // Double.MIN_VALUE is the "no value" marker that FormItemDeserializer stores
                    // for a missing or empty numeric value, so both it and null come out as "".
                    // toPlainString avoids exponent notation: a BigDecimal of 1E+3 is written as
                    // "1000" and 12.50 as "12.50".
                    final String numericValueAsString =
                            ((numericValue == null) || (numericValue.doubleValue() == Double.MIN_VALUE)) ? "" : numericValue
                            .toPlainString();
                    jsonObjectOverall.addProperty(item.getId(), numericValueAsString);
                    continue;
                }

                if (item instanceof ObjectFormItem) {
                    // The value is written as its toString text, not as a JSON tree, so any inner
                    // structure becomes a single string.
                    jsonObjectOverall.addProperty(item.getId(), ((ObjectFormItem) item).getValue().toString());
                    continue;
                }
                if (item instanceof DateTimeFormItem) {
                    jsonObjectOverall.addProperty(item.getId(), ((DateTimeFormItem) item).getValue());
                    continue;
                }
                if (item instanceof RatingsFormItem) {
                    jsonObjectOverall.addProperty(item.getId(), ((RatingsFormItem) item).getValue());
                    continue;
                }
                if (item instanceof AttachmentsFormItem) {
                    final AttachmentsFormItem choiceItem = (AttachmentsFormItem) item;
                    jsonObjectOverall.add(item.getId(), GsonContainer.getGson().toJsonTree(choiceItem.getValue()));
                    continue;
                }
                if (item instanceof InputViewLinkFormFormItem) {
                    final InputViewLinkFormFormItem inviewLinkFormItem = (InputViewLinkFormFormItem) item;
                    jsonObjectOverall.add(item.getId(), GsonContainer.getGson().toJsonTree(inviewLinkFormItem.getValue()));
                    continue;
                }
                if (item instanceof InputViewLinkFormCreatorFormItem) {
                    final InputViewLinkFormCreatorFormItem inviewLinkFCItem = (InputViewLinkFormCreatorFormItem) item;
                    jsonObjectOverall.add(item.getId(), GsonContainer.getGson().toJsonTree(inviewLinkFCItem.getValue()));
                    continue;
                }
                if (item instanceof GridChooseManyFormItem) {
                    final GridChooseManyFormItem gcmFormItem = (GridChooseManyFormItem) item;
                    final JsonElement treeGcm = GsonContainer.getGson().toJsonTree(gcmFormItem.getValue());
                    jsonObjectOverall.add(item.getId(), treeGcm);
                    continue;
                }
                if (item instanceof GridChooseOneFormItem) {
                    final GridChooseOneFormItem gc1FormItem = (GridChooseOneFormItem) item;
                    jsonObjectOverall.add(item.getId(), GsonContainer.getGson().toJsonTree(gc1FormItem.getValue()));
                    continue;
                }
                if (item instanceof DurationFormItem) {
                    final DurationFormItem durationFormItem = (DurationFormItem) item;
                    jsonObjectOverall.add(durationFormItem.getId(), GsonContainer.getGson().toJsonTree(durationFormItem.getValue()));
                    continue;
                }
                if (item instanceof LocationFormItem) {
                    final LocationFormItem location = (LocationFormItem) item;
                    final HashMap<String, String> map = new HashMap<String, String>();

                    //Missing location parts are written as empty strings rather than nulls.
                    map.put("description", (location.getDescription() != null) ? location.getDescription() : "");
                    map.put("lat", (location.getLatitude() != null) ? location.getLatitude() : "");
                    map.put("long", (location.getLongitude() != null) ? location.getLongitude() : "");

                    // Example: a location with description "Dock" and no coordinates becomes
                    // {"description":"Dock","lat":"","long":""}; a HashMap gives no fixed key
                    // order.
                    jsonObjectOverall.add(location.getId(), GsonContainer.getGson().toJsonTree(map));
                    continue;
                }
                // Any item not matched above is treated as a StringFormItem; an item of some other
                // class makes this cast throw ClassCastException, which ends the whole
                // serialization.
                final StringFormItem stringItem = (StringFormItem) item;
                jsonObjectOverall.addProperty(item.getId(), stringItem.getValue());
            }
        }

        return jsonObjectOverall;
    }
}
