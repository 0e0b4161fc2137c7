/*
 * Describes one drawn legend item, its label, label bounds and appearance data, and serializes
 * them as object-literal text. Label bounds start as the empty rect, so serialize has bounds to
 * write even when none were set.
 */
package com.lorvotor.controls;

class LegendItemVisualData
{
	private String _label;
	public String setLabel(String value)
	{
		_label = value;
		return value;
	}
	public String getLabel()
	{
		return _label;
	}
	
	private Rect _labelBounds;
	public Rect setLabelBounds(Rect value)
	{
		_labelBounds = value;
		return value;
	}
	public Rect getLabelBounds()
	{
		return _labelBounds;
	}
	
	private PrimitiveAppearanceData _appearance;
	public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value)
	{
		_appearance = value;
		return value;
	}
	public PrimitiveAppearanceData getAppearance()
	{
		return _appearance;
	}
	
	private LabelAppearanceData _labelAppearance;
	public LabelAppearanceData setLabelAppearance(LabelAppearanceData value)
	{
		_labelAppearance = value;
		return value;
	}
	public LabelAppearanceData getLabelAppearance()
	{
		return _labelAppearance;
	}
	
	public LegendItemVisualData()
	{
		setLabelBounds(Rect.getEmpty());
	}
	
	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();
		sb.appendLine("{");
		
		// A label a'b is written as label: 'a\'b', followed by a space. Appearance and label
		// appearance are written only when non-null, each ending with a comma.
		if (StringHelper.areNotEqual(getLabel(), null))
		{
			// The label is written between single quotes, with backslashes and single quotes escaped.
			sb.appendLine(StringHelper.add(StringHelper.add("label: '",getLabel().replace("\\", "\\\\").replace("'", "\\'")), "', "));
		}
		
		if (getAppearance() != null)
		{
			sb.appendLine(StringHelper.add(StringHelper.add("appearance: ", getAppearance().serialize()), ", "));
		}
		
		if (getLabelAppearance() != null)
		{
			sb.appendLine(StringHelper.add(StringHelper.add("labelAppearance: ", getLabelAppearance().serialize()), ", "));
		}
		
		
		
		// Bounds are always written last. A rect at (1, 2) of size 30 by 12 gives labelBounds: {
		// left: 1, top: 2, width: 30, height: 12}.
		sb.appendLine(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add("labelBounds: { left: ",getLabelBounds()._left), ", top: "),getLabelBounds()._top), ", width: "), getLabelBounds()._width), ", height: "), getLabelBounds()._height), "}"));
		sb.appendLine("}");
		return sb.toString();
	}
}
