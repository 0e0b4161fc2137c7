/*
 * Turns grid notifications into calls on one optional endpoint: each public method tags its path
 * with a GridEventTypes value and passes it through raiseGridEvent. For the selecting and
 * deselecting events, the endpoint's answer is cast back to a path and returned.
 */
package com.lorvotor.controls;

class GridEventRouter
{
	private ISupportGridEventRouter _eventEndPoint;

	public ISupportGridEventRouter setEventEndPoint(ISupportGridEventRouter value)
	{
		_eventEndPoint = value;
		return value;
	}

	public ISupportGridEventRouter getEventEndPoint()
	{
		return _eventEndPoint;
	}

	/**
	 * Without an endpoint the event is dropped and null is returned. The selecting methods cast
	 * this result, so an endpoint returning another type fails with ClassCastException.
	 */
	private Object raiseGridEvent(GridEventTypes type, IGRowPath path)
	{
		return this.getEventEndPoint() != null ? this.getEventEndPoint().eventRequested(type, path) : null;
	}

	public void scrollToPoint(double x, double y)
	{
		// Packs the truncated x and y into the first and third IGCellPath arguments, with 0
		// between them.
		this.raiseGridEvent(GridEventTypes.ONSCROLLTOPOINT, new IGCellPath((int)x, 0, (int)y));
	}

	public void scrollTo(IGCellPath path)
	{
		this.raiseGridEvent(GridEventTypes.ONSCROLLTO, path);
	}

	public void cellCreatedEvent(IGCellPath path)
	{
		this.raiseGridEvent(GridEventTypes.ONCELLCREATED, path);
	}

	public void cellSelectedEvent(IGCellPath path)
	{
		this.raiseGridEvent(GridEventTypes.ONCELLSELECTED, path);
	}

	public void rowSelectedEvent(IGRowPath path)
	{
		this.raiseGridEvent(GridEventTypes.ONROWSELECTED, path);
	}

	public void cellDeselectedEvent(IGCellPath path)
	{
		this.raiseGridEvent(GridEventTypes.ONCELLDESELECTED, path);
	}

	public void rowDeselectedEvent(IGRowPath path)
	{
		this.raiseGridEvent(GridEventTypes.ONROWDESELECTED, path);
	}

	public IGCellPath cellSelectingEvent(IGCellPath path)
	{
		return (IGCellPath)this.raiseGridEvent(GridEventTypes.ONCELLSELECTING, path);
	}

	public IGRowPath rowSelectingEvent(IGRowPath path)
	{
		return (IGRowPath)this.raiseGridEvent(GridEventTypes.ONROWSELECTING, path);
	}

	public IGCellPath cellDeselectingEvent(IGCellPath path)
	{
		return (IGCellPath)this.raiseGridEvent(GridEventTypes.ONCELLDESELECTING, path);
	}

	public IGRowPath rowDeselectingEvent(IGRowPath path)
	{
		return (IGRowPath)this.raiseGridEvent(GridEventTypes.ONROWDESELECTING, path);
	}
}
