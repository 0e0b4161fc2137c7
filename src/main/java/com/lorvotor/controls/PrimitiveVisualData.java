/*
 * Export record for one shape, with a name fixed at construction, a mutable tag list and an
 * optional appearance.
 */
package com.lorvotor.controls;

/** An exported shape: its name, tags and look. */
class PrimitiveVisualData
{
	private String _name;
	/**
	 * Created empty and has no setter, so tags are added through the list that getTags returns.
	 */
	private List__1<String> _tags = new List__1<String>(new TypeInfo(String.class));
	/**
	 * Null until setAppearance is called.
	 */
	private PrimitiveAppearanceData _appearance;

	public PrimitiveVisualData()
	{
	}
	public PrimitiveVisualData(String name)
	{
		_name = name;
	}
	public String getName()
	{
		return _name;
	}
	public List__1<String> getTags()
	{
		return _tags;
	}
	public PrimitiveAppearanceData getAppearance()
	{
		return _appearance;
	}
	public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value)
	{
		_appearance = value;
		return value;
	}
}
