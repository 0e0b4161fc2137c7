/*
 * Holder for one tab: URL, title and a fragment that stays null until assigned.
 */
package com.welvatia.mf.ui.models;

import android.support.v4.app.Fragment;

public class TabData
{
	public Fragment mFragment = null;
	public String mUrl;
	public String mTitle;
	
	public TabData(String Url, String Title)
	{
		mUrl = Url;
		mTitle = Title;
	}
}
