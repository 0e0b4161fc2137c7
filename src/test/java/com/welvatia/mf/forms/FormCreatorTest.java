package com.welvatia.mf.forms;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.forms.FormTestSupport.answerMessage;
import static com.welvatia.mf.forms.FormTestSupport.current;
import static com.welvatia.mf.forms.FormTestSupport.item;
import static com.welvatia.mf.forms.FormTestSupport.openForm;
import static com.welvatia.mf.forms.FormTestSupport.tapMenuGroup;
import static com.welvatia.mf.forms.FormTestSupport.url;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.FormCreatorFragment;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.views.formCreator.ListHeaderAddView;
import com.welvatia.mf.ui.views.formCreator.ListHeaderTextEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.ServerStandIn;

/** Building questions in the form creator an inputviewlink item opens, and their way back. */
@RunWith(RobolectricTestRunner.class)
public class FormCreatorTest {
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

    /** The list's rows on screen that hold a view with that id, top to bottom. */
    private static List<View> rowsWith(ViewGroup list, int id) {
        // Runs the main looper once before reading children, so rows added by the click just
        // before are attached. The condition is true at once, so this is a single 20 ms idle.
        idleUntil(() -> true);
        List<View> rows = new ArrayList<>();
        // Only attached children are seen, so rows outside the list's current children are not
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Builds one touch event at the centre of at, in view's coordinates, by subtracting the two
     * window positions. For example, at placed at (100, 300) with size 40x20, and view at (0,
     * 200), give x = 100 - 0 + 20 = 120 and y = 300 - 200 + 10 = 110.
     */
    private static void touch(View view, int action, View at) {
        int[] where = new int[2];
        int[] origin = new int[2];
        at.getLocationInWindow(where);
        view.getLocationInWindow(origin);
        // Down time and event time are both now. Each call is a separate event, so a drag takes
        // three calls on the same view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                where[0] - origin[0] + at.getWidth() / 2f, where[1] - origin[1] + at.getHeight() / 2f, 0));
    }

    @Test
    public void aSectionAndAChooseOneQuestionWithTwoAnswersReachTheParentForm() {
        FormFragment form = openForm(main, server, "survey");
        // Item 1 of section 0 in the survey form opens the creator. The wait covers both the
        // fragment switch and the creation of its view.
        item(form, 0, 1).performClick();
        idleUntil(() -> current(main) instanceof FormCreatorFragment && current(main).getView() != null);
        FormCreatorFragment creator = (FormCreatorFragment) current(main);
        ExpandableListView list = findList(creator.getView());

        // A new section, named.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ListHeaderAddView) {
                list.getChildAt(i).performClick();
            }
        }
        List<View> headers = rowsWith(list, R.id.SectionNameEntry);
        assertEquals(2, headers.size());
        ((ListHeaderTextEditView) headers.get(1)).getEditField().setText("Safety");

        // A chooseone question after "Name?" in the first section.
        rowsWith(list, R.id.AddRowPrompt).get(0).performClick();
        // The type picker is an AlertDialog whose first entry must read "Choose one". Clicking
        // position 0 adds that type as the second question, after "Name?".
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose one", types.getListView().getAdapter().getItem(0).toString());
        types.getListView().performItemClick(null, 0, 0);
        List<View> questions = rowsWith(list, R.id.QuestionValueEntry);
        assertEquals(2, questions.size());
        ((EditText) questions.get(1).findViewById(R.id.QuestionValueEntry)).setText("Helmet worn?");

        // Its two answers.
        questions.get(1).findViewById(R.id.AnswersListField).performClick();
        // The answers editor is a DialogFragment found by the tag "dialog"; the wait lets its
        // transaction commit.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment answers = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        ExpandableListView answerList = findList(answers.getView());
        // Two clicks on the add prompt give two answer rows, which are then filled in order as Yes
        // and No.
        rowsWith(answerList, R.id.AddRowPrompt).get(0).performClick();
        rowsWith(answerList, R.id.AddRowPrompt).get(0).performClick();
        List<View> answerRows = rowsWith(answerList, R.id.AnswerValueEntry);
        ((EditText) answerRows.get(0).findViewById(R.id.AnswerValueEntry)).setText("Yes");
        ((EditText) answerRows.get(1).findViewById(R.id.AnswerValueEntry)).setText("No");
        // Done closes the editor. The question's answers field then shows the answers joined with
        // ", ", here "Yes, No".
        answers.getView().findViewById(R.id.done).performClick();
        questions = rowsWith(list, R.id.QuestionValueEntry);
        assertEquals("Yes, No", ((TextView) questions.get(1).findViewById(R.id.AnswersListField)).getText().toString());

        // Dragged by its handle above "Name?".
        touch(list, MotionEvent.ACTION_DOWN, questions.get(1).findViewById(R.id.ReorderImageIndicator));
        // The move and the release both land on the centre of the first question row, which puts
        // the dragged question before "Name?". The rows are read again afterwards because the
        // order on screen is what is checked.
        touch(list, MotionEvent.ACTION_MOVE, questions.get(0));
        touch(list, MotionEvent.ACTION_UP, questions.get(0));
        questions = rowsWith(list, R.id.QuestionValueEntry);
        assertEquals("Helmet worn?", ((EditText) questions.get(0).findViewById(R.id.QuestionValueEntry)).getText().toString());

        main.onBackPressed();
        idleUntil(() -> current(main) instanceof FormFragment && current(main).getView() != null);
        tapMenuGroup(main, 1);
        idleUntil(() -> server.lastPost("/mpdt/cognos/survey") != null);
        JsonObject posted = JsonParser.parseString(server.lastPost("/mpdt/cognos/survey")).getAsJsonObject();
        // The creator's result travels inside the parent's answers under questions, as a
        // FormCreator value whose data holds formData and availableTypes.
        assertEquals("FormCreator", posted.getAsJsonObject("questions").get("type").getAsString());
        JsonObject data = posted.getAsJsonObject("questions").getAsJsonObject("data");
        // Every model also carries its viewId.
        assertEquals(JsonParser.parseString("{\"sections\":[{\"header\":\"General\",\"items\":["
                + "{\"type\":\"chooseone\",\"label\":\"Helmet worn?\",\"choices\":[{\"label\":\"Yes\",\"value\":\"Yes\"},"
                + "{\"label\":\"No\",\"value\":\"No\"}],\"viewId\":-1},{\"type\":\"text\",\"label\":\"Name?\",\"viewId\":-1}]},"
                + "{\"header\":\"Safety\",\"items\":[]}],\"viewId\":-1}"), data.get("formData"));
        // availableTypes keeps only the two types this survey item offers, in this order.
        assertEquals(JsonParser.parseString("[\"text\",\"chooseone\"]"), data.get("availableTypes"));
    }

    @Test
    public void anEmptyFormStartsWithOneQuestionToEdit() {
        FormFragment form = openForm(main, server, "formtypes");
        // Item 4 of section 1 in formtypes opens a creator with no questions. It must start with
        // exactly one question row whose type prompt reads "Text".
        item(form, 1, 4).performClick();
        idleUntil(() -> current(main) instanceof FormCreatorFragment && current(main).getView() != null);
        ExpandableListView list = findList(current(main).getView());
        List<View> questions = rowsWith(list, R.id.QuestionValueEntry);
        assertEquals(1, questions.size());
        assertEquals("Text", ((TextView) questions.get(0).findViewById(R.id.QuestionSelectPrompt)).getText().toString());
    }

    /** Opens the stand-in's creator document (every type, a Send action) on the formCreator route. */
    private FormCreatorFragment openCreator() {
        Router.loadResourceFragment(Uri.parse("mf://formCreator?url=" + Uri.encode(url(server, "creator")) + "&title=Checklist"),
                main, "Checklist");
        // Waits for the list as well as the view, because callers use findList straight afterwards
        // and would otherwise get null.
        idleUntil(() -> current(main) instanceof FormCreatorFragment && current(main).getView() != null
                && findList(current(main).getView()) != null);
        return (FormCreatorFragment) current(main);
    }

    @Test
    public void theFormCreatorScreenPostsTheFormBuiltInIt() {
        // Waits for the first tab's list first. A list arriving after the creator opens would
        // become the container's newest fragment, and current(main) would stop returning the
        // creator.
        AppTestSupport.waitForFirstList(main);
        FormCreatorFragment creator = openCreator();
        ExpandableListView list = findList(creator.getView());
        ((EditText) rowsWith(list, R.id.QuestionValueEntry).get(0).findViewById(R.id.QuestionValueEntry)).setText("Gate locked?");
        // The action at MENU_ACTION_ID_BASE is the creator document's Send. The posted formData
        // must hold only the form built here, under the document's "Checks" section.
        tapMenuGroup(main, ResourceFragment.MENU_ACTION_ID_BASE);
        idleUntil(() -> server.lastPost("/mpdt/cognos/creator") != null);
        assertEquals(JsonParser.parseString("{\"sections\":[{\"header\":\"Checks\",\"items\":["
                + "{\"type\":\"text\",\"label\":\"Gate locked?\",\"viewId\":-1}]}],\"viewId\":-1}"),
                JsonParser.parseString(server.lastPost("/mpdt/cognos/creator")).getAsJsonObject().get("formData"));
        // After the post, the answer message must read exactly "Checklist saved".
        assertEquals("Checklist saved", answerMessage(creator));
    }

    @Test
    public void aCreatorAfterOneWithEveryTypeOffersOnlyItsOwnTypes() {
        // Opening the every-type creator first and then going back must not widen the survey
        // item's own creator. Its type picker must then offer exactly two entries.
        FormFragment form = openForm(main, server, "survey");
        openCreator();
        main.onBackPressed();
        // Waits for this very form to be current again with its item in place, not just any
        // FormFragment.
        idleUntil(() -> current(main) == form && form.getView() != null && item(form, 0, 1) != null);
        item(form, 0, 1).performClick();
        idleUntil(() -> current(main) instanceof FormCreatorFragment && current(main).getView() != null);
        rowsWith(findList(current(main).getView()), R.id.AddRowPrompt).get(0).performClick();
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    /**
     * Searches depth first and returns the first ExpandableListView found, or null. Each call is
     * scoped to one view tree: the creator's view or the answers dialog's view.
     */
    private static ExpandableListView findList(View view) {
        if (view instanceof ExpandableListView) {
            return (ExpandableListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpandableListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
