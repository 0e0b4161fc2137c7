/*
 * List__1 of FunnelSliceVisualData, given its element class through TypeInfo.
 */
package com.lorvotor.controls;

class FunnelSliceVisualDataList extends List__1<FunnelSliceVisualData>
{
	public FunnelSliceVisualDataList()
	{
		super(new TypeInfo(FunnelSliceVisualData.class));
	}
}
