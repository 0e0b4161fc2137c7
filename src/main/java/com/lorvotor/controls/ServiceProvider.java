package com.lorvotor.controls;

/**
 * Named services shared by the parts of a chart (message channels, the model). Adding a name
 * again replaces its service.
 */
class ServiceProvider
{
	private Dictionary__2<String, Object> _services = new Dictionary__2<String, Object>(new TypeInfo(String.class), new TypeInfo(Object.class));

	public void addService(String name, Object service)
	{
		_services.setItem(name, service);
	}

	public void removeService(String name)
	{
		_services.removeKey(name);
	}

	/** The service of that name, or null. */
	public Object getService(String name)
	{
		return _services.containsKey(name) ? _services.getItem(name) : null;
	}
}
