package com.lorvotor.controls;

/** The conversions of this library's public Android types (APIConverters, DVAPIConverters). */
class DefaultChartExternalConversions extends ChartExternalConversions
{
}
