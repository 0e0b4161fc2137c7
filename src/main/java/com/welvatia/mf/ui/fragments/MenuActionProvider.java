/*
 * Supplies an action bar item that has no view of its own and whose submenu is rebuilt from a list
 * of command models each time it opens.
 */
package com.welvatia.mf.ui.fragments;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.SubMenu;
import android.view.View;

import com.welvatia.mf.ui.models.CommandModel;

import java.util.List;

/* ActionProvider that shows the actions as a native submenu in the action bar */
public class MenuActionProvider extends ActionProvider {

    private List<CommandModel> mActions;
    private int mMenuId;

    public MenuActionProvider(Context context) {
        super(context);
    }
    public MenuActionProvider(Context context, int menuId, List<CommandModel> actions) {
        super(context);
        this.mActions = actions;
        mMenuId = menuId;
    }
    @Override
    public View onCreateActionView() {
        return null;
    }
    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first stops repeated prepares from appending duplicate entries.
        subMenu.clear();
        // Item ids start at 1 and follow list order within group mMenuId. For example, three
        // actions get ids 1, 2 and 3, so id minus one gives the action's list index.
        int subMenuActionCounter = 1;
        for(CommandModel action : mActions) {
            subMenu.add(mMenuId,subMenuActionCounter,0,action.getTitle());
            ++subMenuActionCounter;
        }
    }
}
