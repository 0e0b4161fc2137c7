package com.lorvotor.controls;

/**
 * Converts density-independent sizes to screen pixels.
 */
public interface IPlatformPixelConverter
{
	int devicePixelsToPixel(int pixels);
}
