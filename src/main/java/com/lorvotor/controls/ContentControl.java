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
}
