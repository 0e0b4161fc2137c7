/*
 * Read-only command description: a title, an optional dialog and nested actions that can nest
 * further, exposed only through getters.
 */
package com.welvatia.mf.ui.models;

import java.util.List;

public class CommandModel extends ResourceModel
{
	private DialogModel dialog;
	private String title;
	
	// actions is a list of nested CommandModels.
	private List<CommandModel> actions;
	

	public DialogModel getDialog()
	{
		return dialog;
	}

	public String getTitle()
	{
		return title;
	}

	public List<CommandModel> getActions()
	{
		return actions;
	}

	
}
