/*
 * Holds the container a pie is drawn in and the one rendering context made on it, and stores two
 * container factory handlers without using them. Until onContainerProvided runs, getContainer and
 * getMainContext return null and getContainerOffsets reports (0, 0).
 */
package com.lorvotor.controls;

/** The pie's drawing layer on the container, and the factories the Android view registers. */
class PieChartViewManager
{
	private ComponentProxy _container;
	private RenderingContext _mainContext;

	public void onContainerProvided(ComponentProxy container)
	{
		_container = container;
		// A new context is created on each call, replacing any earlier one.
		_mainContext = container.createContext(false);
	}

	public ComponentProxy getContainer()
	{
		return _container;
	}

	public RenderingContext getMainContext()
	{
		return _mainContext;
	}

	public Size getContainerOffsets()
	{
		if (_container != null && _container.getOwner() != null)
		{
			int[] loc = new int[2];
			// Android fills loc with the owner's x and y position on screen.
			_container.getOwner().getLocationOnScreen(loc);
			return new Size(loc[0], loc[1]);
		}
		return new Size(0, 0);
	}

	private CreateCustomRenderingContainerHandler _createCustomRenderingContainer;
	public CreateCustomRenderingContainerHandler setCreateCustomRenderingContainer(CreateCustomRenderingContainerHandler value)
	{
		_createCustomRenderingContainer = value;
		return value;
	}
	public CreateCustomRenderingContainerHandler getCreateCustomRenderingContainer()
	{
		return _createCustomRenderingContainer;
	}

	private CreateCustomRenderingContainerHandler _createLegendBadgeContainer;
	public CreateCustomRenderingContainerHandler setCreateLegendBadgeContainer(CreateCustomRenderingContainerHandler value)
	{
		_createLegendBadgeContainer = value;
		return value;
	}
	public CreateCustomRenderingContainerHandler getCreateLegendBadgeContainer()
	{
		return _createLegendBadgeContainer;
	}
}
