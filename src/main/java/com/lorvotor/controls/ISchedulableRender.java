package com.lorvotor.controls;

/** Something a CanvasRenderScheduler draws: in getIndex order, dirty or not. */
interface ISchedulableRender
{
	int getIndex();
	boolean getIsDirty();
	void undirty(boolean clearRect);
	void preRender();
	void postRender();
}
