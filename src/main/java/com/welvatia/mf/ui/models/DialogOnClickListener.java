/*
 * Runs commands when a dialog's positive button is pressed by passing the stored links, and the
 * fragment when there is one, to CommandFactory.executeCommands.
 */
package com.welvatia.mf.ui.models;

import android.content.DialogInterface;

import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.commands.CommandFactory;

import java.util.List;

public class DialogOnClickListener implements DialogInterface.OnClickListener
{
	/**
	 * -1 equals DialogInterface.BUTTON_POSITIVE, so negative and neutral buttons, or null links,
	 * do nothing.
	 */
	private static final int OK_BUTTON_CLICK_INT = -1;

	private List<Link> mLinks;
	
	// Null when the listener was created without a fragment.
	private ResourceFragment<? extends ResourceModel> mFragment;

	/**
	 * Leaves the fragment null, so executeCommands receives null for it.
	 */
	public DialogOnClickListener(List<Link> links, boolean inModal)
	{
		mLinks = links;
		mFragment = null;
	}
	
	public DialogOnClickListener(ResourceFragment<? extends ResourceModel> fragment, List<Link> links)
	{
		mLinks = links;
		mFragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == OK_BUTTON_CLICK_INT && mLinks != null)
		{
			CommandFactory.executeCommands(mLinks, mFragment);
		}
	}

}
