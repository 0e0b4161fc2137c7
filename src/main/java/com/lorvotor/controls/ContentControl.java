/*
 * Control holding arbitrary content and the template it is drawn with; both start null, and each
 * setter returns its argument.
 */
package com.lorvotor.controls;

class ContentControl extends Control
{
	private Object _content;
	public Object setContent(Object value)
	{
		_content = value;
		return value;
	}
	public Object getContent()
	{
		return _content;
	}

	private DataTemplate _contentTemplate;
	/** How the content is drawn. */
	public DataTemplate setContentTemplate(DataTemplate value)
	{
		_contentTemplate = value;
		return value;
	}
	public DataTemplate getContentTemplate()
	{
		return _contentTemplate;
	}
}
