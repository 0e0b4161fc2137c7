package com.welvatia.mf.ui.fragments.commands;

/**
 * Perform actions to contact methods
 */
interface IContactMethodCommand {
    /**
     * Contact address or number without its scheme prefix.
     */
    String getContactString();

    String getActionName();

    void execute();
}
