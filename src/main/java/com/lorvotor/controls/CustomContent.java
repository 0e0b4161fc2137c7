package com.lorvotor.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Content shown in an android view over the chart (a tooltip, a legend item). Showing and hiding
 * switch the view's visibility; updating shows the new data (as text in a TextView).
 */
class CustomContent extends FrameworkElement
{
	private View _nativeContent;
	private Object _data;

	public CustomContent()
	{
	}

	public CustomContent(View nativeContent)
	{
		_nativeContent = nativeContent;
		if (nativeContent != null)
		{
			nativeContent.setVisibility(View.GONE);
		}
	}

	public View getNativeContent()
	{
		return _nativeContent;
	}

	public View setNativeContent(View value)
	{
		_nativeContent = value;
		return value;
	}

	public Object getData()
	{
		return _data;
	}

	public boolean getIsOpen()
	{
		return _nativeContent != null && _nativeContent.getVisibility() == View.VISIBLE;
	}

	public void ensureShown()
	{
		setVisibility(Visibility.VISIBLE);
		if (_nativeContent != null)
		{
			_nativeContent.setVisibility(View.VISIBLE);
		}
	}

	public void ensureHidden()
	{
		setVisibility(Visibility.COLLAPSED);
		if (_nativeContent != null)
		{
			_nativeContent.setVisibility(View.GONE);
		}
	}

	/** Shows the data; a TextView content gets its text. */
	public void updateContent(Object data, CustomContentUpdateInfo info)
	{
		_data = data;
		if (_nativeContent instanceof TextView)
		{
			((TextView)_nativeContent).setText(data == null ? "" : data.toString());
		}
	}

	/** Takes the view out of its parent. */
	public void destroy()
	{
		if (_nativeContent != null && _nativeContent.getParent() instanceof ViewGroup)
		{
			((ViewGroup)_nativeContent.getParent()).removeView(_nativeContent);
		}
	}
}
