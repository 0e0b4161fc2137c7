package com.lorvotor.controls;

/** The public form of a template that draws and sizes a small picture such as a legend badge. */
public class CustomRenderTemplate
{
	private DataTemplate _template;

	CustomRenderTemplate(DataTemplate template)
	{
		_template = template;
	}

	DataTemplate getTemplate()
	{
		return _template;
	}
}
