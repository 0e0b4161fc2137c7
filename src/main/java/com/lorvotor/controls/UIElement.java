package com.lorvotor.controls;

class UIElement extends DependencyObject
{
	private TransformGroup _renderTransform;
	public TransformGroup setRenderTransform(TransformGroup value)
	{
		_renderTransform = value;
		return value;
	}
	public TransformGroup getRenderTransform()
	{
		return _renderTransform;
	}
}
