package com.welvatia.mf.forms;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.forms.FormTestSupport.current;
import static com.welvatia.mf.forms.FormTestSupport.item;
import static com.welvatia.mf.forms.FormTestSupport.openForm;
import static com.welvatia.mf.forms.FormTestSupport.tapMenuGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormItemsTest {
    private ServerStandIn server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
        main = AppTestSupport.signIn("cognos", "carol", "cognos-pw");
    }

    @After
    public void stop() {
        AppTestSupport.stopServer(server);
    }

    /** The visible texts under a view, depth first. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Only visible TextViews with non-empty text count, so hidden labels and empty fields
        // leave no entry. EditTexts are TextViews, so typed values are included too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Whether the check boxes under a view are checked, depth first. */
    private static List<Boolean> checks(View view) {
        List<Boolean> found = new ArrayList<>();
        // Collects the check box states in tree order; the tests use them to tell which choice
        // rows are ticked.
        if (view instanceof CheckBox) {
            found.add(((CheckBox) view).isChecked());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(checks(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * For example, the texts "Quantity" and "3" give "Quantity|3". A null item, or one with no
     * visible text, gives an empty string, because texts(null) adds nothing.
     */
    private static String all(FormFragment form, int section, int item) {
        return String.join("|", texts(item(form, section, item)));
    }

    @Test
    public void showsOneItemOfEachType() throws Exception {
        FormFragment form = openForm(main, server, "formtypes");
        AppTestSupport.savePng(main, "form-types");
        assertEquals("Name|Ann", all(form, 0, 0));
        // item(form, 0, 1) must be null. The notes text is checked instead through the data last
        // loaded into its WebView, which must contain the italic markup.
        assertNull(item(form, 0, 1));
        assertTrue(shadowOf(form.webViewMap.get("notes")).getLastLoadDataWithBaseURL().data.contains("<i>ok</i>"));
        assertEquals("Paid", all(form, 0, 3));
        assertEquals(List.of(true), checks(item(form, 0, 3)));
        assertEquals("Quantity|3", all(form, 0, 4));
        assertEquals("Place|Finding your location…", all(form, 0, 5));
        assertEquals("Day|3/5/24", all(form, 0, 6));
        assertEquals("At|2:30 PM", all(form, 0, 7));
        // Only the date part of the date-and-time item is fixed; the time after the space is not
        // checked.
        assertTrue(all(form, 0, 8).startsWith("When|3/5/24 "));
        assertEquals("Size|Small|Medium", all(form, 0, 9));
        assertEquals(List.of(false, true), checks(item(form, 0, 9)));
        assertEquals("Tags|Alpha|Beta", all(form, 0, 10));
        assertEquals(List.of(true, false), checks(item(form, 0, 10)));
        // The attachment list fills in only after a request, so the test waits for it before
        // comparing its texts.
        idleUntil(() -> all(form, 1, 0).contains("old.pdf"));
        assertTrue(all(form, 1, 0).startsWith("Photos|"));
        // The rating item is recognised by its fourth star control together with its label.
        assertTrue(item(form, 1, 1).findViewById(R.id.cbxFour) != null && all(form, 1, 1).startsWith("Stars"));
        assertEquals("Span|2 Hours", all(form, 1, 2));
        assertEquals("Details", all(form, 1, 3));
        assertEquals("Survey", all(form, 1, 4));
        assertEquals("Item|Bolt|Nut", all(form, 1, 5));
        assertEquals(List.of(false, true), checks(item(form, 1, 5)));
        assertEquals("Item|Bolt|Nut", all(form, 1, 6));
        // subList(1, 3) leaves out this grid's first check box and compares the next two: ticked,
        // then unticked.
        assertEquals(List.of(true, false), checks(item(form, 1, 6)).subList(1, 3));
    }

    @Test
    public void aNestedFormsAnswersComeBackIntoItsItem() {
        FormFragment form = openForm(main, server, "formtypes");
        item(form, 1, 3).performClick();
        // The nested form is another FormFragment, so the wait requires one that is not form
        // itself.
        idleUntil(() -> current(main) instanceof FormFragment && current(main) != form && current(main).getView() != null);
        FormFragment nested = (FormFragment) current(main);
        ((EditText) item(nested, 0, 0).findViewById(R.id.form_string_value)).setText("All good");
        main.onBackPressed();
        // The parent's item 3 of section 1 must be present again before the grids are touched.
        idleUntil(() -> current(main) == form && form.getView() != null && item(form, 1, 3) != null);

        // Unticking a grid row (below the header row) is kept as well.
        ((ViewGroup) item(form, 1, 6)).getChildAt(1).performClick();
        // So is unticking the chosen row of a single-choice grid.
        ((ViewGroup) item(form, 1, 5)).getChildAt(2).performClick();
        tapMenuGroup(main, 1);
        idleUntil(() -> server.lastPost("/mpdt/cognos/formtypes") != null);
        JsonObject posted = JsonParser.parseString(server.lastPost("/mpdt/cognos/formtypes")).getAsJsonObject();
        // The nested form's first answer arrives under sub.data, in the items of its first
        // section.
        assertEquals("All good", posted.getAsJsonObject("sub").getAsJsonObject("data").getAsJsonArray("sections")
                .get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("value").getAsString());
        // Unticking the only ticked row leaves an empty array for the multiple-choice grid, and no
        // key at all for the single-choice grid.
        assertEquals(JsonParser.parseString("[]"), posted.get("picks"));
        assertNull(posted.get("pick"));
        // Untouched values are sent in the server's forms. The span goes as offset and unit, here
        // 2 hours, and the date-time goes in ISO form with a +0000 offset, matching the 3/5/24 and
        // 2:30 PM shown.
        assertEquals(JsonParser.parseString("{\"offset\":\"2\",\"duration\":\"hours\"}"), posted.get("span"));
        assertEquals("2024-03-05T14:30:00+0000", posted.get("when").getAsString());
        assertEquals("R-7", posted.get("ref").getAsString());
    }

    @Test
    public void anItemOfAnUnknownTypeIsLeftOut() {
        FormFragment form = openForm(main, server, "unknown-type");
        // The unknown-type item at index 1 gives no view, while the item after it at index 2 still
        // shows.
        assertNull(item(form, 0, 1));
        assertEquals("After|2", all(form, 0, 2));
    }
}
