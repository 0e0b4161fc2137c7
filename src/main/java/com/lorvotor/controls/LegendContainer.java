package com.lorvotor.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The legend's item views in a row or a column, styled by the legend settings. */
class LegendContainer extends CompositeCustomContent
{
	private Context _context;
	private LinearLayout _layout;
	private LegendSettings _settings;

	public LegendContainer()
	{
	}

	public LegendContainer(Context context)
	{
		_context = context;
		_layout = new LinearLayout(context);
		_layout.setOrientation(LinearLayout.VERTICAL);
		setNativeGroup(_layout);
	}

	public Context getContext()
	{
		return _context;
	}

	/** Orientation and every item text follow the settings. */
	public void onSettingsUpdated(LegendSettings settings)
	{
		_settings = settings;
		if (_layout != null)
		{
			_layout.setOrientation(settings.getIsHorizontal() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		}
		for (int i = 0; i < getChildren().getCount(); i++)
		{
			applySettings(getChildren().inner[i].getNativeContent());
		}
	}

	/** Styles the text views of an item view with the current settings. */
	public void applySettings(View v)
	{
		if (_settings == null || v == null)
		{
			return;
		}
		if (v instanceof TextView)
		{
			TextView tv = (TextView)v;
			tv.setTypeface(_settings.getTypeface());
			tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float)_settings.getTextSize());
			tv.setTextColor(_settings.getTextColor());
		}
		else if (v instanceof ViewGroup)
		{
			ViewGroup g = (ViewGroup)v;
			for (int i = 0; i < g.getChildCount(); i++)
			{
				applySettings(g.getChildAt(i));
			}
		}
	}

	public void addChildContent(CustomContent content)
	{
		super.addChildContent(content);
		applySettings(content.getNativeContent());
	}

	/** Moves the items into the app's container (or back into the own layout with null). */
	public CustomLegendContainer setCustomContainer(CustomLegendContainer container)
	{
		ViewGroup target = container != null && container.getNativeContainer() != null ? container.getNativeContainer() : _layout;
		for (int i = 0; i < getChildren().getCount(); i++)
		{
			View v = getChildren().inner[i].getNativeContent();
			if (v != null && v.getParent() instanceof ViewGroup)
			{
				((ViewGroup)v.getParent()).removeView(v);
			}
			if (v != null && target != null)
			{
				target.addView(v);
			}
		}
		setNativeGroup(target);
		return container;
	}
}
