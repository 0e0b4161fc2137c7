package com.welvatia.mf.ui.fragments.commands;

import android.support.v4.app.FragmentActivity;

import com.welvatia.mf.ui.fragments.ButtonDialogFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.DialogModel;
import com.welvatia.mf.ui.models.DialogOnClickListener;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.ResourceModel;

import java.util.List;

/**
 * A factory class to create and execute commands identified by a {@link com.welvatia.mf.ui.models.Link}.
 */
public class CommandFactory {

    private static final String SCREEN = "screen";
    private static final String DETAILS = "details";
    private static final String PUSH = "push";
    private static final String MODAL = "modal";
    private static final String REPLACE = "replace";
    private static final String POP = "pop";
    private static final String REFRESH = "refresh";

    private static final String RESPONSE = "response";
    private static final String ACTION = "action";
    private static final String SUBMIT = "submit";

    /**
     * Maps a link's rel to a command. A rel that matches no case, including a different letter
     * case, gives null, and callers skip it. rel must not be null, because a switch on a null
     * String throws.
     */
    public static Command getCommandForLink(Link link, ResourceFragment<? extends ResourceModel> callingFragment) {

        String rel = link.getRel();
        String href = link.getHref();
        String httpMethod = link.getHttpMethod();

        Command command = null;
        switch (rel) {
            case SCREEN:
            case DETAILS:
            case PUSH:
                // screen, details and push all load the href the same way.
                command = new PushCommand(href);
                break;
            case MODAL:
                command = new ModalCommand(href);
                break;
            case REPLACE:
                command = new ReplaceCommand(href);
                break;
            case POP:
                // Only pop and response commands receive the calling fragment. The others work
                // from the current activity alone.
                command = new PopCommand(callingFragment);
                break;
            case RESPONSE:
            case ACTION:
            case SUBMIT:
                // Submit links are always sent as POST, whatever HTTP method the link carries.
                if (rel.equals(SUBMIT)) {
                    httpMethod = "POST";
                }
                // For response and action, the link's own method is passed through. A null method
                // is sent as GET by ResponseCommand.
                command = new ResponseCommand(href, httpMethod, callingFragment);
                break;
            case REFRESH:
                command = new RefreshCommand(href);
                break;

        }

        return command;
    }

    /**
     * Gets command for link, without knowing the calling fragment.
     *
     * @param link link.
     * @return {@link com.welvatia.mf.ui.fragments.commands.Command}
     */
    private static Command getCommandForLink(Link link) {
        // Used when no fragment is available, so pop and response commands built here get a null
        // fragment.
        return getCommandForLink(link, null);
    }

    public static void executeCommands(List<Link> commands, boolean isInModal) {
        executeCommands(commands, null);
    }

    public static void executeCommands(List<Link> commands, ResourceFragment<? extends ResourceModel> callingFragment, boolean isInModal) {
        executeCommands(commands, callingFragment);
    }

    /**
     * Executes the given commands.
     *
     * @param commands        A list of the Commands to be executed, in order.
     * @param callingFragment Fragment that is executing commands.  This can be needed for some special command actions.
     */
    public static void executeCommands(List<Link> commands, ResourceFragment<? extends ResourceModel> callingFragment) {
        executeCommands(commands, callingFragment, null);
    }

    /**
     * Executes the given commands, or shows the dialog first if one is given.
     *
     * @param commands        commands.
     * @param callingFragment callingFragment.
     * @param dialog          dialog.
     */
    public static void executeCommands(List<Link> commands, ResourceFragment<? extends ResourceModel> callingFragment, DialogModel dialog) {
        executeCommands(commands, callingFragment, dialog, false);
    }

    /**
     * Executes the given commands, or shows the dialog first if one is given.
     *
     * @param commands        commands.
     * @param callingFragment callingFragment.
     * @param dialog          dialog.
     * @param forceOKOnly     whether the dialog only offers an OK button.
     */
    public static void executeCommands(List<Link> commands, ResourceFragment<? extends ResourceModel> callingFragment, DialogModel dialog, boolean forceOKOnly) {
        // A dialog takes precedence. The commands go to its click listener instead of running now.
        if (dialog != null) {
            ButtonDialogFragment dialogFragment = new ButtonDialogFragment();
            if (forceOKOnly)
                dialogFragment.setOKOnlyDialog();

            dialogFragment.setArguments(dialog, new DialogOnClickListener(callingFragment, commands));

            // The dialog is attached to the fragment's child manager, so callingFragment must be
            // non-null whenever a dialog is given.
            dialogFragment.show(callingFragment.getChildFragmentManager(), "CommandDialog", true);
        } else if (commands != null) {
            // Links are started in list order. Asynchronous ones, such as response commands, can
            // still finish after later links have run.
            for (Link linkModel : commands) {
                Command command = getCommandForLink(linkModel, callingFragment);

                if (command != null) {
                    command.execute();
                }
            }
        }
    }

    /**
     * Variant for callers without a fragment. The dialog is shown on the activity's support
     * fragment manager, and every command gets a null fragment.
     */
    public static void executeCommands(FragmentActivity currentActivity, DialogModel dialog, List<Link> commands, boolean isInModal) {
        if (dialog != null) {
            ButtonDialogFragment dialogFragment = new ButtonDialogFragment();
            dialogFragment.setArguments(dialog, new DialogOnClickListener(commands, isInModal));

            dialogFragment.show(currentActivity.getSupportFragmentManager(), "CommandDialog");
        } else if (commands != null) {
            for (Link linkModel : commands) {
                Command command = getCommandForLink(linkModel);

                if (command != null) {
                    command.execute();
                }
            }
        }
    }

    public static void executeCommands(ResourceFragment<? extends ResourceModel> callingFragment, DialogModel dialog, List<Link> commands) {
        executeCommands(commands, callingFragment, dialog);
    }
}
