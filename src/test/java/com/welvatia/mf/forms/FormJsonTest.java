/*
 * Checks that GsonContainer turns a form JSON document into typed item objects and that
 * FormOutputModel flattens a parsed form into the title plus one answer per item id. The class of
 * each item follows its "type", and for "inputviewlink" it also follows the nested value's "type".
 * The FORM constant feeds the first two tests. The second test writes the whole model back to JSON
 * and reads it again, then compares the answers. The last two tests cover null values and how
 * ColorInt reads hex strings and plain numbers.
 */
package com.welvatia.mf.forms;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.ui.models.form.FormModel;
import com.welvatia.mf.ui.models.form.FormOutputModel;
import com.welvatia.mf.ui.models.form.itemTypes.GridChooseManyFormItem;
import com.welvatia.mf.ui.models.form.models.BoolFormItem;
import com.welvatia.mf.ui.models.form.models.ChooseManyFormItem;
import com.welvatia.mf.ui.models.form.models.DateTimeFormItem;
import com.welvatia.mf.ui.models.form.models.DurationFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.InputViewLinkFormCreatorFormItem;
import com.welvatia.mf.ui.models.form.models.InputViewLinkFormFormItem;
import com.welvatia.mf.ui.models.form.models.LocationFormItem;
import com.welvatia.mf.ui.models.form.models.NumericFormItem;
import com.welvatia.mf.ui.models.form.models.RatingsFormItem;
import com.welvatia.mf.ui.models.form.models.StringFormItem;
import com.welvatia.mf.util.ColorInt;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** GsonContainer reads a form document into the item classes and writes the answers back. */
public class FormJsonTest {
    /**
     * One section of eleven items, in the same order as the expected class list below. The two
     * "inputviewlink" items differ only in value.type ("Form" and "FormCreator"), and they become
     * different classes.
     */
    private static final String FORM = "{\"title\":\"T\",\"sections\":[{\"items\":["
            + "{\"id\":\"n\",\"type\":\"text\",\"value\":\"Ann\"},"
            + "{\"id\":\"b\",\"type\":\"bool\",\"value\":\"TRUE\"},"
            + "{\"id\":\"q\",\"type\":\"numeric\",\"value\":\"\"},"
            + "{\"id\":\"l\",\"type\":\"location\",\"value\":{\"description\":\"Dock\",\"lat\":\"45.5\",\"long\":\"-73.6\"}},"
            + "{\"id\":\"d\",\"type\":\"datetime\",\"withTimezone\":true,\"value\":\"2024-03-05T14:30:00+01:00\"},"
            + "{\"id\":\"m\",\"type\":\"choosemany\",\"value\":[\"a\"],\"choices\":[{\"label\":\"A\",\"value\":\"a\"}]},"
            + "{\"id\":\"r\",\"type\":\"rating\",\"value\":\"4\"},"
            + "{\"id\":\"s\",\"type\":\"duration\",\"value\":{\"offset\":\"\",\"duration\":\"weeks\"}},"
            + "{\"id\":\"f\",\"type\":\"inputviewlink\",\"value\":{\"type\":\"Form\",\"data\":{\"sections\":[]}}},"
            + "{\"id\":\"c\",\"type\":\"inputviewlink\",\"value\":{\"type\":\"FormCreator\",\"data\":{\"allowSections\":false}}},"
            + "{\"id\":\"g\",\"type\":\"gridchoosemany\",\"value\":[\"r1\"]}]}]}";

    @Test
    public void readsItemClassesAndWritesTheAnswers() {
        FormModel form = GsonContainer.convertResourceJson(FormModel.class, FORM);
        // The loop checks only the first expected.size() items by index, so the list must stay in
        // step with FORM's item order.
        List<Class<?>> expected = Arrays.asList(StringFormItem.class, BoolFormItem.class, NumericFormItem.class,
                LocationFormItem.class, DateTimeFormItem.class, ChooseManyFormItem.class, RatingsFormItem.class,
                DurationFormItem.class, InputViewLinkFormFormItem.class, InputViewLinkFormCreatorFormItem.class,
                GridChooseManyFormItem.class);
        List<FormItemModel> items = form.getSections().get(0).getItems();
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), items.get(i).getClass());
        }

        // The expected output shows each conversion. "TRUE" becomes the boolean true. The rating
        // "4" becomes the number 4.0. An empty numeric stays "". A duration with an empty offset
        // and "weeks" is written as offset "0" in "days". The embedded Form gains "viewId":-1.
        // Comparing JsonElement trees makes key order irrelevant.
        assertEquals(JsonParser.parseString("{\"title\":\"T\",\"n\":\"Ann\",\"b\":true,\"q\":\"\","
                + "\"l\":{\"description\":\"Dock\",\"lat\":\"45.5\",\"long\":\"-73.6\"},\"d\":\"2024-03-05T14:30:00+01:00\","
                + "\"m\":[\"a\"],\"r\":4.0,\"s\":{\"offset\":\"0\",\"duration\":\"days\"},"
                + "\"f\":{\"type\":\"Form\",\"data\":{\"sections\":[],\"viewId\":-1}},"
                + "\"c\":{\"type\":\"FormCreator\",\"data\":{\"allowSections\":false}},\"g\":[\"r1\"]}"),
                GsonContainer.getGson().toJsonTree(new FormOutputModel(form)));
    }

    @Test
    public void savedStateKeepsEveryItemsValue() {
        // A screen's saved state is its model written by the same Gson and read back.
        FormModel form = GsonContainer.convertResourceJson(FormModel.class, FORM);
        // Comparing output trees rather than models means only the answers must survive the round
        // trip, not every field.
        FormModel restored = GsonContainer.convertResourceJson(FormModel.class, GsonContainer.getGson().toJson(form));
        assertEquals(GsonContainer.getGson().toJsonTree(new FormOutputModel(form)),
                GsonContainer.getGson().toJsonTree(new FormOutputModel(restored)));
    }

    @Test
    public void aNullValueIsReadAsNoValue() {
        // There is no "title" here, so none appears in the output.
        FormModel form = GsonContainer.getGson().fromJson("{\"sections\":[{\"items\":["
                + "{\"id\":\"q\",\"type\":\"numeric\",\"value\":null},{\"id\":\"r\",\"type\":\"rating\",\"value\":null},"
                + "{\"id\":\"l\",\"type\":\"location\",\"value\":null}]}]}", FormModel.class);
        // A null numeric becomes "" and a null location becomes three empty strings. A null rating
        // is left out of the output entirely.
        assertEquals(JsonParser.parseString("{\"q\":\"\",\"l\":{\"description\":\"\",\"lat\":\"\",\"long\":\"\"}}"),
                GsonContainer.getGson().toJsonTree(new FormOutputModel(form)));
    }

    @Test
    public void colorsKeepTheirAlpha() {
        // The string form puts alpha first, "#AARRGGBB", so "#FF000000" is opaque black, with
        // every bit of the int kept.
        assertEquals(0xFF000000, GsonContainer.getGson().fromJson("\"#FF000000\"", ColorInt.class).getColor());
        // Transparent, as given and as a color is written back (a plain 0), stays transparent.
        assertEquals(0, GsonContainer.getGson().fromJson("\"#00000000\"", ColorInt.class).getColor());
        // A bare JSON number is also accepted and read as the colour int itself.
        assertEquals(0, GsonContainer.getGson().fromJson("0", ColorInt.class).getColor());
    }
}
