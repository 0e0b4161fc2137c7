package com.lorvotor.controls;

/** Holds the trend line a series may draw over its data. */
class TrendLineManager
{
	private Path _trendPolyline = new Path();
	private TrendLineType _trendLineType;

	public Path getTrendPolyline()
	{
		return _trendPolyline;
	}

	public TrendLineType getTrendLineType()
	{
		return _trendLineType;
	}

	public TrendLineType setTrendLineType(TrendLineType value)
	{
		_trendLineType = value;
		return value;
	}

	/** Forgets the drawn trend line. */
	public void reset()
	{
		_trendPolyline.setData(null);
	}
}
