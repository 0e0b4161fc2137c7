package com.lorvotor.controls;

/** The conversions of APIConverters. */
class DefaultChartExternalConversions extends ChartExternalConversions
{
	public Brush toInternalBrush(com.lorvotor.graphics.Brush brush)
	{
		return APIConverters.convertBrush(brush);
	}

	public com.lorvotor.graphics.Brush toExternalBrush(Brush brush)
	{
		return APIConverters.convertBrush(brush);
	}
}
