package com.welvatia.mf.ui.fragments.commands;

import android.app.Activity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.ui.models.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link com.welvatia.mf.ui.fragments.commands.Command} for initiating a contact action, such as call / SMS / Email.
 * <p/>
 * When invoked, the user is presented with a popup menu allowing the selection of one of the contact methods.
 */
public class ContactCommand extends Command {

    private View viewAnchor;
    private List<IContactMethodCommand> contactCommands = new ArrayList<>();

    /**
     * Links with an unsupported scheme are dropped, so the list can be shorter than hrefs. The
     * remaining links keep their order.
     */
    public ContactCommand(Link[] hrefs, View view) {
        for (Link href : hrefs) {
            IContactMethodCommand newCommand = getCommandFromHref(href.getHref());
            if (newCommand != null) {
                contactCommands.add(newCommand);
            }
        }

        viewAnchor = view;
    }

    /**
     * Gets the {@link com.welvatia.mf.ui.fragments.commands.IContactMethodCommand} that corresponds to a given href.
     *
     * @param href href
     * @return a {@link com.welvatia.mf.ui.fragments.commands.IContactMethodCommand} , or null if href was not a valid comm method.
     */
    private IContactMethodCommand getCommandFromHref(String href) {
        IContactMethodCommand newCommand = null;
        // Schemes are matched by case-sensitive prefix. Each command strips its own prefix for
        // display.
        if (href.startsWith("tel:")) {
            newCommand = new CallCommand(href);
        } else if (href.startsWith("sms:")) {
            newCommand = new SMSCommand(href);
        } else if (href.startsWith("mailto:")) {
            newCommand = new EmailCommand(href);
        } else {
            Log.v("ContactCommand", "Tried to add unsupported command: " + href);
        }
        return newCommand;
    }

    @Override
    public void execute() {
        // With no supported contact method, no menu is shown.
        if (contactCommands.size() == 0) {
            return; // nothing to do
        }

        Activity currentActivity = MainApplication.getInstance().getCurrentActivity();

        PopupMenu popup = new PopupMenu(currentActivity, viewAnchor);

        // Item ids are list positions, so the click listener can look up the command by index.
        // Reordering contactCommands after this point would mismatch them.
        int iCounter = 0;
        for (IContactMethodCommand command : contactCommands) {
            popup.getMenu().add(Menu.NONE, iCounter, Menu.NONE, command.getActionName());
            iCounter++;
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                IContactMethodCommand commandToExecute = contactCommands.get(menuItem.getItemId());
                commandToExecute.execute();
                return false;
            }
        });

        popup.show();
    }
}
