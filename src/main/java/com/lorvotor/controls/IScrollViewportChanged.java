package com.lorvotor.controls;

/**
 * Told the visible part of the content, in content coordinates, whenever it moves or resizes.
 */
public interface IScrollViewportChanged
{
	void onScrollViewportChanged(int l, int t, int r, int b);
}
