/*
 * Opens the "memo" form and taps its rich-text item, which starts RichTextEditorActivity for a
 * result. The test builds that activity from the captured intent. It presses toolbar buttons and
 * feeds HTML through the page's JavaScript bridge. It then saves or backs out and hands the result
 * back to the main activity. It checks the javascript: commands sent to the editor's WebView and
 * the HTML shown in the form afterwards. It also checks that an item depending on the memo is
 * fetched again, that an unset note opens empty, and that the memo is posted with the saved HTML.
 */
package com.welvatia.mf.forms;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.forms.FormTestSupport.item;
import static com.welvatia.mf.forms.FormTestSupport.openForm;
import static com.welvatia.mf.forms.FormTestSupport.tapMenuGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.activities.RichTextEditorActivity;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

import stubs.ServerStandIn;

/** The rich-text item and its editor: toolbar buttons, save and back. */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {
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

    /** Taps the read-only text and opens the editor it starts. */
    private RichTextEditorActivity openEditor(FormFragment form, ShadowActivity.IntentForResult[] started) {
        // Section 0 holds the memo. Section 1 holds a note that has no value yet.
        return openEditor(form, 0, started);
    }

    private RichTextEditorActivity openEditor(FormFragment form, int section, ShadowActivity.IntentForResult[] started) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (5,5), with no preceding DOWN, is enough to start the editor.
        item(form, section, 0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // Robolectric records the started activity instead of launching it. started[0] holds the
        // request so the test can answer it later with receiveResult.
        started[0] = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RichTextEditorActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // setup() takes the editor through create, start and resume with the captured intent, just
        // as a real launch would.
        return Robolectric.buildActivity(RichTextEditorActivity.class, started[0].intent).setup().get();
    }

    /** What the editor page's script does: reports focus once loaded, then each edit's HTML from its own thread. */
    private static void pageTyped(RichTextEditorActivity editor, String html) throws Exception {
        // "HTMLOUT" is the name under which the editor's bridge object is registered on its
        // WebView.
        Object bridge = shadowOf((WebView) editor.findViewById(R.id.form_richtext_webview)).getJavascriptInterface("HTMLOUT");
        // Reflection reaches the bridge methods by name, and setAccessible lets the call through
        // even if the bridge class is not public.
        Method focus = bridge.getClass().getMethod("javaFocus", boolean.class);
        focus.setAccessible(true);
        focus.invoke(bridge, true);
        Method process = bridge.getClass().getMethod("processHTML", String.class);
        process.setAccessible(true);
        // processHTML runs on a separate thread, like a page script's call. join() waits for it,
        // then one idle pass runs whatever it posted to the main looper.
        Thread page = new Thread(() -> {
            try {
                process.invoke(bridge, html);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        page.start();
        page.join();
        idleUntil(() -> true);
    }

    @Test
    public void theEditorReturnsBoldTextAndBackRestoresIt() throws Exception {
        FormFragment form = openForm(main, server, "memo");
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

        RichTextEditorActivity editor = openEditor(form, started);
        assertEquals("Memo", editor.getTitle().toString());
        WebView page = (WebView) editor.findViewById(R.id.form_richtext_webview);
        editor.findViewById(R.id.richtext_bold).performClick();
        assertEquals("javascript:document.execCommand('bold', false, null);", shadowOf(page).getLastLoadedUrl());
        editor.findViewById(R.id.richtext_increasefont).performClick();
        assertEquals("javascript:document.execCommand('increaseFontSize');", shadowOf(page).getLastLoadedUrl());
        pageTyped(editor, "<b>Hi</b>");
        Menu menu = ((Toolbar) editor.findViewById(R.id.mfAction)).getMenu();
        // Item 0 of the editor's menu saves, and the editor then ends with RESULT_OK.
        editor.onOptionsItemSelected(menu.getItem(0));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The result is handed back with null data, yet the form still shows the HTML. The saved
        // HTML therefore reaches the form by another path than the result Intent.
        shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_OK, null);
        idleUntil(() -> true);
        // The form keeps one WebView per rich-text item, keyed by item id.
        assertEquals("<b>Hi</b>", shadowOf(form.webViewMap.get("memo")).getLastLoadDataWithBaseURL().data);
        // The item that depends on the memo is fetched again for its new value.
        idleUntil(() -> item(form, 1, 1).findViewById(R.id.form_dialogtext_title) != null);

        // Edits left with back are undone.
        editor = openEditor(form, started);
        // Back after an edit gives RESULT_CANCELED, and the post at the end still carries
        // "<b>Hi</b>", not "<i>Bye</i>".
        pageTyped(editor, "<i>Bye</i>");
        editor.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());

        // A note with no value yet opens empty.
        editor = openEditor(form, 1, started);
        WebView empty = (WebView) editor.findViewById(R.id.form_richtext_webview);
        // The empty editor page ends its content with an empty editable div.
        assertTrue(shadowOf(empty).getLastLoadDataWithBaseURL().data.contains("outline:none;\"></div>"));
        editor.onBackPressed();

        tapMenuGroup(main, 1);
        idleUntil(() -> server.lastPost("/mpdt/cognos/memo") != null);
        // The posted "memo" is the HTML saved first.
        assertEquals("<b>Hi</b>", JsonParser.parseString(server.lastPost("/mpdt/cognos/memo")).getAsJsonObject().get("memo").getAsString());
    }
}
