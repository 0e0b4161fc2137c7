package com.lorvotor.controls;

/**
 * Makes a dependency property follow a member (named by path) of a source object. Without a
 * source, the element's DataContext is the source.
 */
class Binding
{
	private String _path;
	private Object _source;

	public Binding()
	{
	}

	public Binding(String path)
	{
		_path = path;
	}

	public String setPath(String value)
	{
		_path = value;
		return value;
	}
	public String getPath()
	{
		return _path;
	}

	public Object setSource(Object value)
	{
		_source = value;
		return value;
	}
	public Object getSource()
	{
		return _source;
	}

	/** The member's current value on the source (or on the element's DataContext), else null. */
	public Object resolve(DependencyObject target)
	{
		Object source = _source;
		if (source == null && target instanceof FrameworkElement)
		{
			source = ((FrameworkElement)target).getDataContext();
		}
		if (source == null || _path == null)
		{
			return null;
		}
		return new FastReflectionHelper(_path).getPropertyValue(source);
	}
}
