/*
 * Typed list of item visual records, tagged with their class.
 */
package com.lorvotor.controls;

class LegendVisualDataList extends List__1<LegendItemVisualData>
{
	public LegendVisualDataList()
	{
		super(new TypeInfo(LegendItemVisualData.class));
		}
}
