/*
 * One link: a relation, a target and an HTTP method that stays GET unless set.
 */
package com.welvatia.mf.ui.models;

public class Link
{
	private String rel;
	private String href;
	private String httpMethod = "GET";
	
	
	
	public String getRel()
	{
		return rel;
	}
	
	public String getHref()
	{
		// Never returns null: a missing href gives "".
		return href != null ? href.trim() : "";
	}
	
	public String getHttpMethod() {
		return httpMethod;
	}
}
