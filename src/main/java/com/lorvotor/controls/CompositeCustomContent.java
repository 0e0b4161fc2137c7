/*
 * Wraps one android ViewGroup and keeps a list of CustomContent children in step with it: adding a
 * child moves its native view into the group, and removing a child detaches the view only while
 * the group is still its parent. Visibility and position act on the group alone, so the children
 * hide and move with it. While no group is set, the list still changes but each view call is
 * skipped.
 */
package com.lorvotor.controls;

import android.view.View;
import android.view.ViewGroup;

/** A group view holding several custom contents, shown, hidden and moved together. */
class CompositeCustomContent
{
	private ViewGroup _nativeContent;
	private List__1<CustomContent> _children = new List__1<CustomContent>(new TypeInfo(CustomContent.class));

	public CompositeCustomContent()
	{
	}

	public CompositeCustomContent(ViewGroup nativeContent)
	{
		_nativeContent = nativeContent;
	}

	public View getNativeContent()
	{
		return _nativeContent;
	}

	protected ViewGroup setNativeGroup(ViewGroup value)
	{
		_nativeContent = value;
		return value;
	}

	public List__1<CustomContent> getChildren()
	{
		return _children;
	}

	public boolean getIsOpen()
	{
		return _nativeContent != null && _nativeContent.getVisibility() == View.VISIBLE;
	}

	public void ensureShown()
	{
		if (_nativeContent != null)
		{
			_nativeContent.setVisibility(View.VISIBLE);
		}
	}

	public void ensureHidden()
	{
		if (_nativeContent != null)
		{
			// GONE rather than INVISIBLE, so the hidden group also gives up its layout space.
			_nativeContent.setVisibility(View.GONE);
		}
	}

	public void addChildContent(CustomContent content)
	{
		_children.add(content);
		View v = content.getNativeContent();
		if (_nativeContent != null && v != null)
		{
			// An android view can have only one parent, and addView throws otherwise, so the view
			// is first detached from any current parent.
			if (v.getParent() instanceof ViewGroup)
			{
				((ViewGroup)v.getParent()).removeView(v);
			}
			_nativeContent.addView(v);
		}
	}

	public void removeChildContent(CustomContent content)
	{
		_children.remove(content);
		View v = content.getNativeContent();
		if (_nativeContent != null && v != null && v.getParent() == _nativeContent)
		{
			_nativeContent.removeView(v);
		}
	}

	/** Moves the group to (x, y) over its parent. */
	public void updatePosition(double x, double y)
	{
		if (_nativeContent != null)
		{
			_nativeContent.setTranslationX((float)x);
			_nativeContent.setTranslationY((float)y);
		}
	}
}
