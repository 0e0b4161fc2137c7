package com.welvatia.mf.ui.models;

import com.welvatia.mf.networking.UserAccount;

/**
 * Model class to represent the JSON model for the settings page.
 */
public class SettingsModel extends ResourceFragmentModel
{

    public SettingsModel()
    {
        super();
    }
    
    /**
     * Read from UserAccount on every call instead of being stored in the model.
     */
    public String getUserName()
    {
    	return UserAccount.getInstance().getUserName();
    }
}
