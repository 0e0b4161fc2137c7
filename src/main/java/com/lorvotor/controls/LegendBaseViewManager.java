/*
 * Builds the legend container through the factory handler on first request and returns that same
 * instance afterwards.
 */
package com.lorvotor.controls;

/** Makes (once, through the factory) and keeps a legend's container. */
class LegendBaseViewManager
{
	private CompositeCustomContent _container;
	private CreateCompositeContentHandler _createLegendContainer;

	public CreateCompositeContentHandler setCreateLegendContainer(CreateCompositeContentHandler value)
	{
		_createLegendContainer = value;
		return value;
	}
	public CreateCompositeContentHandler getCreateLegendContainer()
	{
		return _createLegendContainer;
	}

	public CompositeCustomContent getContainer()
	{
		// With no factory the result is null and creation is retried on the next call.
		if (_container == null && _createLegendContainer != null)
		{
			_container = _createLegendContainer.invoke();
		}
		return _container;
	}
}
