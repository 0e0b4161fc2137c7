/*
 * Drives a real form screen, the "keep" document, and checks what survives an activity recreation.
 * The test types into a text item and feeds a GPS fix that the shadowed Geocoder names. It picks
 * two of six choices in the multi-choice dialog, then opens the duration dialog and changes its
 * pickers. It recreates the activity with that dialog still open. It then checks the picker values
 * and the earlier answers in the new activity, confirms the duration and submits through the
 * accept icon. Finally it compares the posted JSON. Each test starts its own server and signs in
 * first, and stops the server afterwards.
 */
package com.welvatia.mf.forms;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.forms.FormTestSupport.item;
import static com.welvatia.mf.forms.FormTestSupport.openForm;
import static com.welvatia.mf.forms.FormTestSupport.tapMenuGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubs.ServerStandIn;

/** Choices in a dialog, the current place, a duration, and what survives a rotation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FormStateTest.QuayGeocoder.class)
public class FormStateTest {
    /** Every Geocoder names any place "1 Quay St". */
    @Implements(Geocoder.class)
    public static class QuayGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Quay St");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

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

    /**
     * Waits for two things: the "FormDialog" fragment must exist, and it must have built its
     * Dialog, because getDialog() is null until the fragment has created it. The activity is a
     * parameter because after recreate() the dialog lives in the new activity's fragment manager.
     */
    private AlertDialog openedDialog(MainActivity activity) {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("FormDialog") != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FormDialog")).getDialog() != null);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FormDialog")).getDialog();
    }

    /**
     * Reads the text of view ID inside item INDEX of section 0.
     */
    private static String text(FormFragment form, int index, int id) {
        return ((TextView) item(form, 0, index).findViewById(id)).getText().toString();
    }

    @Test
    public void choicesPlaceAndDurationSurviveARotation() {
        // In "keep", item 0 is the text "note", item 1 the location "where", item 2 the six-choice
        // "colours" and item 3 the duration "span", which starts at 2 Hours.
        FormFragment form = openForm(main, server, "keep");
        ((EditText) item(form, 0, 0).findViewById(R.id.form_string_value)).setText("kept");

        // The current place: a fix from the location services, named by the geocoder.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5);
        fix.setLongitude(-73.6);
        // The location item turns the fix into a place name through the geocoder. startsWith is
        // used because the description ends with a newline.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idleUntil(() -> text(form, 1, R.id.form_text_value).startsWith("1 Quay St"));

        // Six choices are more than form_inline_item_max: a tap opens the choice dialog.
        item(form, 0, 2).findViewById(R.id.form_dialogtext_value).performClick();
        AlertDialog choices = openedDialog(main);
        ListView list = choices.getListView();
        // All six choices are listed. Checking rows 0 and 3 shows the labels "Amber, Denim" joined
        // by a comma, and the post later carries their values ["a","d"] in list order.
        assertEquals(6, list.getCount());
        list.setItemChecked(0, true);
        list.setItemChecked(3, true);
        choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(form, 2, R.id.form_dialogtext_value).equals("Amber, Denim"));
        // Opened again, it starts from the kept values.
        item(form, 0, 2).findViewById(R.id.form_dialogtext_value).performClick();
        ListView again = openedDialog(main).getListView();
        // The count check makes sure no other row was checked along the way.
        assertTrue(again.isItemChecked(0) && again.isItemChecked(3) && again.getCheckedItemCount() == 2);
        // Cancelling keeps the values. The wait that follows lets the fragment go, so the next
        // openedDialog cannot find this old one.
        openedDialog(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FormDialog") == null);

        // The duration dialog starts from the item's value; the picks survive a rotation.
        assertEquals("2 Hours", text(form, 3, R.id.form_dialogtext_value));
        item(form, 0, 3).findViewById(R.id.form_dialogtext_value).performClick();
        AlertDialog duration = openedDialog(main);
        // The offset picker opens at 2, taken from "2 Hours".
        assertEquals(2, ((NumberPicker) duration.findViewById(R.id.offset)).getValue());
        ((NumberPicker) duration.findViewById(R.id.offset)).setValue(5);
        ((NumberPicker) duration.findViewById(R.id.duration)).setValue(2);

        // The activity is recreated while the duration dialog is open and its changes are not yet
        // confirmed.
        main.recreate();
        // The wait is for MainApplication to report an activity other than main, which is the
        // recreated one.
        idleUntil(() -> MainApplication.getInstance().getCurrentActivity() != main);
        MainActivity turned = (MainActivity) MainApplication.getInstance().getCurrentActivity();
        // The restored pickers keep 5 and 2. With the duration picker at 2 the text becomes "5
        // Minutes", posted as offset "5" and "minutes".
        AlertDialog restored = openedDialog(turned);
        assertEquals(5, ((NumberPicker) restored.findViewById(R.id.offset)).getValue());
        assertEquals(2, ((NumberPicker) restored.findViewById(R.id.duration)).getValue());
        restored.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form is looked up again in the new activity's container.
        FormFragment form2 = (FormFragment) FormTestSupport.current(turned);
        idleUntil(() -> text(form2, 3, R.id.form_dialogtext_value).equals("5 Minutes"));
        assertEquals("kept", text(form2, 0, R.id.form_string_value));
        assertEquals("Amber, Denim", text(form2, 2, R.id.form_dialogtext_value));

        // Group 1 is the form's accept icon. Parsing both sides compares the posted JSON without
        // regard to key order.
        tapMenuGroup(turned, 1);
        idleUntil(() -> server.lastPost("/mpdt/cognos/keep") != null);
        assertEquals(JsonParser.parseString("{\"title\":\"Keep\",\"note\":\"kept\",\"where\":{\"description\":\"1 Quay St\\n\","
                + "\"lat\":\"45.5\",\"long\":\"-73.6\"},\"colours\":[\"a\",\"d\"],\"span\":{\"offset\":\"5\",\"duration\":\"minutes\"}}"),
                JsonParser.parseString(server.lastPost("/mpdt/cognos/keep")));
    }
}
