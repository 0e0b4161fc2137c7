/*
 * Adds what a full screen carries to the base model: refresh settings, command actions and a title
 * that can be replaced after loading.
 */
package com.welvatia.mf.ui.models;

import java.util.List;

public class ResourceFragmentModel extends ResourceModel
{
	private RefreshModel refresh;
	public RefreshModel getRefresh()
	{
		return refresh;
	}
	public void setRefresh(RefreshModel refresh)
	{
		this.refresh = refresh;
	}

	private List<CommandModel> actions;
	public List<CommandModel> getActions()
	{
		return actions;
	}

	private String title;
	public String getTitle()
	{
		return title;
	}

    public void setTitle(String newTitle)
    {
        title = newTitle;
    }
}
