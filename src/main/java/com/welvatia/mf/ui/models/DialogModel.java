/*
 * Holds the text for a command dialog, prefilled from app strings so it can be shown with no
 * further setup; only the cancel label can be changed afterwards.
 */
package com.welvatia.mf.ui.models;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;

public class DialogModel
{
	public static final String TAG = "CommandDialog"; 
	private String title;
	private String message;
	private String okButtonText;
	private String cancelButtonText;

	/**
	 * Reads strings through MainApplication.getAppContext(), so it needs that context to be
	 * available when a model is created.
	 */
	public DialogModel()
	{
		title = MainApplication.getAppContext().getString(R.string.mf_generic_Success);
		message = MainApplication.getAppContext().getString(R.string.mf_network_Success);
		
		okButtonText =  MainApplication.getAppContext().getString( android.R.string.ok);
		cancelButtonText = MainApplication.getAppContext().getString( android.R.string.cancel);
	}

	public String getTitle()
	{
		return title;
	}

	public String getMessage()
	{
		return message;
	}

	public String getOkButtonText()
	{
		return okButtonText;
	}

	public String getCancelButtonText()
	{
		return cancelButtonText;
	}

	public void setCancel(String cancelString)
	{
        cancelButtonText = cancelString;
	}
	

}
