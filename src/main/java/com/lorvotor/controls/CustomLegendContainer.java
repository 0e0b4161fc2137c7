package com.lorvotor.controls;

import android.view.ViewGroup;

/** A view group of the app's own that a legend puts its items into. */
class CustomLegendContainer
{
	private ViewGroup _nativeContainer;
	public CustomLegendContainer()
	{
	}
	public CustomLegendContainer(ViewGroup nativeContainer)
	{
		_nativeContainer = nativeContainer;
	}
	public ViewGroup getNativeContainer()
	{
		return _nativeContainer;
	}
	public ViewGroup setNativeContainer(ViewGroup value)
	{
		_nativeContainer = value;
		return value;
	}
}
