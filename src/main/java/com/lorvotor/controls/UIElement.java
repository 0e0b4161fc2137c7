package com.lorvotor.controls;

class UIElement extends DependencyObject
{
	private TransformGroup _renderTransform;
	public TransformGroup setRenderTransform(TransformGroup value)
	{
		_renderTransform = value;
		return value;
	}
	/** A single transform is kept as the only child of a new group. */
	public Transform setRenderTransform(Transform value)
	{
		if (value == null || value instanceof TransformGroup)
		{
			setRenderTransform((TransformGroup)value);
			return value;
		}
		TransformGroup group = new TransformGroup();
		group.getChildren().add(value);
		_renderTransform = group;
		return value;
	}
	public TransformGroup getRenderTransform()
	{
		return _renderTransform;
	}
}
