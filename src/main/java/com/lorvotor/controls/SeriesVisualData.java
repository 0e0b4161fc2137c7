package com.lorvotor.controls;

class SeriesVisualData
{
	private List__1<PointerTooltipVisualData> _pointerTooltips;
	public List__1<PointerTooltipVisualData> getPointerTooltips()
	{
		return _pointerTooltips;
	}
	private List__1<PrimitiveVisualData> _shapes;
	public List__1<PrimitiveVisualData> getShapes()
	{
		return _shapes;
	}
}
