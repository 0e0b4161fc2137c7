package com.lorvotor.controls;

/** Something that draws into a viewport of a window (zoomed part) of the content. */
interface IProvidesViewport
{
	void getViewportViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect);
}
