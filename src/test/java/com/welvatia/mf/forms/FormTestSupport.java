package com.welvatia.mf.forms;

import static com.welvatia.mf.AppTestSupport.idleUntil;

import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.fragments.Resource.ListFragment;

import stubs.ServerStandIn;

/** Opens a form document of the stand-in on the main screen, as a link to it would. */
final class FormTestSupport {

    private FormTestSupport() {
    }

    static String url(ServerStandIn server, String document) {
        return server.baseUrl() + "/mpdt/cognos/" + document;
    }

    /**
     * Waits, as a person would, for the first tab's list: the drawer routes the first tab into the
     * main container once the tabs arrive, and on a phone that tab's list then takes its split
     * screen's place. A list arriving after another screen is opened would be the container's
     * newest fragment.
     */
    static void awaitFirstTab(MainActivity activity) {
        idleUntil(() -> current(activity) instanceof ListFragment && current(activity).getView() != null);
    }

    /** Routes "mf://form?url=..." into the main container and waits until the form is drawn. */
    static FormFragment openForm(MainActivity activity, ServerStandIn server, String document) {
        awaitFirstTab(activity);
        Router.loadResourceFragment(Uri.parse("mf://form?url=" + Uri.encode(url(server, document)) + "&title=Form"),
                activity, "Form");
        // The first form in a fresh sandbox loads and instruments many classes: allow it three of
        // idleUntil's rounds.
        for (int round = 1; ; round++) {
            try {
                idleUntil(() -> current(activity) instanceof FormFragment && current(activity).getView() != null
                        && current(activity).getView().findViewWithTag("s0i0") != null);
                break;
            } catch (AssertionError e) {
                if (round == 3) {
                    throw e;
                }
            }
        }
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(activity.findViewById(R.id.left_drawer), false);
        idleUntil(() -> true);
        return (FormFragment) current(activity);
    }

    /** Taps the toolbar item of the current screen in menu group GROUP (1 is a form's accept icon). */
    static void tapMenuGroup(MainActivity activity, int group) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.mfAction)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item in group " + group);
    }

    /** The message of the command answer's dialog once it is shown by FRAGMENT. */
    static String answerMessage(Fragment fragment) {
        idleUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("CommandDialog") != null);
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("CommandDialog");
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /** The view of item ITEM in section SECTION ("s0i3"). */
    static View item(Fragment form, int section, int item) {
        return form.getView().findViewWithTag("s" + section + "i" + item);
    }
}
