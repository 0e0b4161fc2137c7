package com.lorvotor.controls;

/**
 * What a chart view needs from the surface it draws on: its size and size changes, drawing
 * layers, the touch events and a way to run work before the next draw.
 */
interface ComponentContainer
{
	int getWidth();

	int getHeight();

	/** The size-changed callback; ContainerSizeChangedEventHandler members are given the size. */
	Action getSizeChanged();

	Action setSizeChanged(Action value);

	/** A new drawing layer at the container's size; drawing into it asks for a redraw. */
	RenderingContext getRenderingContext(boolean isHitContext);

	EventProxy getEventProxy();

	/** Runs the work once before the next draw. */
	void makePending(Action work);
}
