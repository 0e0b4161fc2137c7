/*
 * Refresh settings for a resource: a key and a staleness age in seconds, which stays null when
 * unset.
 */
package com.welvatia.mf.ui.models;

public class RefreshModel extends ResourceModel
{
	private String key;
	private Integer staleAfterSeconds;
	
	public String getKey()
	{
		return key;
	}
	
	public void setKey(String key)
	{
		this.key = key;
	}
	
	public Integer getStaleAfterSeconds()
	{
		return staleAfterSeconds;
	}
	
	public void setStaleAfterSeconds(Integer staleAfterSeconds)
	{
		this.staleAfterSeconds = staleAfterSeconds;
	}

}
