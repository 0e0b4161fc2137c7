/*
 * Keeps one text view per legend item in a map keyed by the item, inside the container the view
 * manager builds. addItemVisual creates and registers a view, and removeItemVisual drops it from
 * the map and the container.
 */
package com.lorvotor.controls;

import android.widget.TextView;

/** Shows each legend item as a text view (the series title, in the series colour) in the container. */
class LegendViewImplementation extends LegendBaseView
{
	private java.util.HashMap<Object, CustomContent> _visuals = new java.util.HashMap<Object, CustomContent>();

	public LegendViewImplementation()
	{
	}

	public LegendViewImplementation(LegendBaseImplementation model)
	{
		super(model);
	}

	public void addItemVisual(Object item)
	{
		LegendContainer container = Caster.dynamicCast(getViewManager().getContainer(), LegendContainer.class);
		// Nothing is added until a LegendContainer with a context exists, and an item already in
		// the map is not added twice.
		if (container == null || container.getContext() == null || _visuals.containsKey(item))
		{
			return;
		}
		TextView tv = new TextView(container.getContext());
		ContentControl cc = Caster.dynamicCast(item, ContentControl.class);
		DataContext dc = cc != null ? Caster.dynamicCast(cc.getContent(), DataContext.class) : null;
		String label = dc != null ? dc.getItemLabel() : null;
		// The text is the item label, else the series name, else empty.
		tv.setText(label != null ? label : (dc != null && dc.getSeries() != null && dc.getSeries().getName() != null ? dc.getSeries().getName() : ""));
		CustomContent content = new CustomContent(tv);
		content.updateContent(tv.getText(), new CustomContentUpdateInfo());
		content.ensureShown();
		_visuals.put(item, content);
		container.addChildContent(content);
		if (dc != null && dc.getActualItemBrush() != null)
		{
			// The badge is a colour drawable fixed at 16 by 16 pixels, shown left of the text with
			// 6 pixels between them; items without a brush get no badge.
			tv.setCompoundDrawablesWithIntrinsicBounds(new android.graphics.drawable.ColorDrawable(dc.getActualItemBrush().toAndroidColor())
			{
				public int getIntrinsicWidth()
				{
					return 16;
				}
				public int getIntrinsicHeight()
				{
					return 16;
				}
			}, null, null, null);
			tv.setCompoundDrawablePadding(6);
		}
	}

	public void removeItemVisual(Object item)
	{
		// The map entry is removed even when there is no container, so a later add can build the
		// visual again.
		CustomContent content = _visuals.remove(item);
		CompositeCustomContent container = getViewManager().getContainer();
		if (content != null && container != null)
		{
			container.removeChildContent(content);
		}
	}
}
