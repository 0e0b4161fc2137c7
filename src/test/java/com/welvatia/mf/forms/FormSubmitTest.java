/*
 * Fills form documents through the UI and checks the JSON posted to the test server and the answer
 * dialog that follows. The tests cover typed values, a date dialog, inline choices and a star
 * rating. They also cover empty values, which are sent without any check, and an item that is
 * replaced when the item it depends on changes. The last test submits once from a toolbar action
 * and once from a Save button that a layout adds. Each test starts a server and signs in first,
 * then stops the server afterwards.
 */
package com.welvatia.mf.forms;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.forms.FormTestSupport.answerMessage;
import static com.welvatia.mf.forms.FormTestSupport.item;
import static com.welvatia.mf.forms.FormTestSupport.openForm;
import static com.welvatia.mf.forms.FormTestSupport.tapMenuGroup;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class FormSubmitTest {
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

    /** The dialog a tap on a field opened, once shown. */
    private AlertDialog openedDialog() {
        // Waits only for the "FormDialog" fragment to be added, then casts its dialog to
        // AlertDialog.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FormDialog") != null);
        return (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FormDialog")).getDialog();
    }

    @Test
    public void filledValuesArePostedAndTheAnswerShown() {
        // In "visit", items 0 to 5 are name, paid checkbox, qty, day, size (inline choices) and
        // stars.
        FormFragment form = openForm(main, server, "visit");
        ((EditText) item(form, 0, 0).findViewById(R.id.form_string_value)).setText("Bo");
        // The checkbox starts unchecked (posted false when untouched), so one click makes it true.
        item(form, 0, 1).findViewById(R.id.form_checkbox_value).performClick();
        ((EditText) item(form, 0, 2).findViewById(R.id.form_edittext_value)).setText("12.5");

        item(form, 0, 3).findViewById(R.id.form_dialogtext_value).performClick();
        AlertDialog dateDialog = openedDialog();
        ((DatePicker) dateDialog.findViewById(R.id.date_picker)).updateDate(2025, 0, 31);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A single idle pass lets the picked date reach the field before it is read.
        idleUntil(() -> true);
        assertEquals("1/31/25", ((EditText) item(form, 0, 3).findViewById(R.id.form_dialogtext_value)).getText().toString());

        // The inline choices: the second row is "Large".
        ViewGroup choices = (ViewGroup) ((ViewGroup) item(form, 0, 4)).getChildAt(((ViewGroup) item(form, 0, 4)).getChildCount() - 1);
        // The choice rows are the last child of item 4's view, and row 1 posts the value "l".
        choices.getChildAt(1).performClick();
        // Tapping the second star posts "stars" as the number 2.0, not a string.
        item(form, 0, 5).findViewById(R.id.cbxTwo).performClick();

        tapMenuGroup(main, 1);
        idleUntil(() -> server.lastPost("/mpdt/cognos/visit") != null);
        assertEquals(JsonParser.parseString("{\"title\":\"Visit\",\"name\":\"Bo\",\"paid\":true,\"qty\":\"12.5\","
                + "\"day\":\"2025-01-31T09:15:00\",\"size\":\"l\",\"stars\":2.0}"),
                JsonParser.parseString(server.lastPost("/mpdt/cognos/visit")));
        // answerMessage waits for the "CommandDialog" in the form's child fragments.
        assertEquals("Visit saved", answerMessage(form));
    }

    @Test
    public void emptyValuesArePostedAsTheyAreForTheServerToJudge() {
        // The form checks no value itself: a cleared number, an untouched choice and an unrated
        // rating go to the server as "", "" and nothing.
        FormFragment form = openForm(main, server, "visit");
        // The field is set and then cleared, so it is sent as "" after an edit and not only in its
        // first state. The untouched size is also sent as "". The unrated stars are left out of
        // the post, and the day keeps its starting value.
        EditText qty = (EditText) item(form, 0, 2).findViewById(R.id.form_edittext_value);
        qty.setText("7");
        qty.setText("");
        tapMenuGroup(main, 1);
        idleUntil(() -> server.lastPost("/mpdt/cognos/visit") != null);
        assertEquals(JsonParser.parseString("{\"title\":\"Visit\",\"name\":\"\",\"paid\":false,\"qty\":\"\","
                + "\"day\":\"2024-03-05T09:15:00\",\"size\":\"\"}"),
                JsonParser.parseString(server.lastPost("/mpdt/cognos/visit")));
        assertEquals("Visit saved", answerMessage(form));
    }

    @Test
    public void aDependentItemIsReplacedWhenItsSourceChanges() {
        // In "fit", picking row 1 of the size item replaces item 1. The new item arrives
        // asynchronously, so the test waits for its title view.
        FormFragment form = openForm(main, server, "fit");
        ViewGroup size = (ViewGroup) item(form, 0, 0);
        ((ViewGroup) size.getChildAt(size.getChildCount() - 1)).getChildAt(1).performClick();
        idleUntil(() -> item(form, 0, 1).findViewById(R.id.form_dialogtext_title) != null);
        assertEquals("Cut for this size",
                ((TextView) item(form, 0, 1).findViewById(R.id.form_dialogtext_title)).getText().toString());

        tapMenuGroup(main, 1);
        idleUntil(() -> server.lastPost("/mpdt/cognos/fit") != null);
        // The replacing item posts its own value, "loose", next to the chosen size "l".
        assertEquals(JsonParser.parseString("{\"title\":\"Fit\",\"size\":\"l\",\"cut\":\"loose\"}"),
                JsonParser.parseString(server.lastPost("/mpdt/cognos/fit")));
    }

    @Test
    public void anActionOrALayoutsSaveButtonSubmitsToo() {
        // An action in the toolbar replaces the accept icon.
        FormFragment form = openForm(main, server, "visit-actions");
        // Group 2 is the document's toolbar action. The exact string match also fixes key order
        // and spacing, with the name "Cy" coming from the document.
        tapMenuGroup(main, 2);
        idleUntil(() -> server.lastPost("/mpdt/cognos/visit") != null);
        assertEquals("{\"title\":\"Visit\",\"name\":\"Cy\"}", server.lastPost("/mpdt/cognos/visit"));
        assertEquals("Visit saved", answerMessage(form));

        // A form inside a layout gets a Save button for its submit link.
        Router.loadResourceFragment(Uri.parse("mf://layout?url=" + Uri.encode(FormTestSupport.url(server, "visit-layout"))),
                main, "Visit");
        // The form inside the layout is found by the same "s0i0" tag as a form on its own.
        idleUntil(() -> FormTestSupport.current(main) != null && FormTestSupport.current(main).getView() != null
                && FormTestSupport.current(main).getView().findViewWithTag("s0i0") != null);
        View layout = FormTestSupport.current(main).getView();
        ((EditText) layout.findViewWithTag("s0i0").findViewById(R.id.form_string_value)).setText("Di");
        // Scans the layout's touchables for a Button labelled "Save", keeping the last match. If
        // none is found, the click below throws and the test fails.
        Button save = null;
        for (View button : layout.getTouchables()) {
            if (button instanceof Button && ((Button) button).getText().toString().equals("Save")) {
                save = (Button) button;
            }
        }
        save.performClick();
        // The earlier post of "Cy" already made lastPost non-null, so the wait is for a post that
        // contains "Di".
        idleUntil(() -> server.lastPost("/mpdt/cognos/visit").contains("Di"));
        assertEquals("Di", JsonParser.parseString(server.lastPost("/mpdt/cognos/visit")).getAsJsonObject().get("name").getAsString());
    }
}
