/*
 * Holds one exported series as two lists made with the object, shapes and pointer tooltips; the
 * getters return those same lists, so callers fill them in place.
 */
package com.lorvotor.controls;

/** An exported series: its shapes and pointer tooltips. */
class SeriesVisualData
{
	private List__1<PrimitiveVisualData> _shapes = new List__1<PrimitiveVisualData>(new TypeInfo(PrimitiveVisualData.class));
	private List__1<PointerTooltipVisualData> _pointerTooltips = new List__1<PointerTooltipVisualData>(new TypeInfo(PointerTooltipVisualData.class));

	public List__1<PrimitiveVisualData> getShapes()
	{
		return _shapes;
	}
	public List__1<PointerTooltipVisualData> getPointerTooltips()
	{
		return _pointerTooltips;
	}
}
