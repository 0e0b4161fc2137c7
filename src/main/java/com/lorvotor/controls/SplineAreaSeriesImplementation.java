package com.lorvotor.controls;

/** An area under a smooth (natural cubic spline) curve through the values. */
class SplineAreaSeriesImplementation extends AreaSeriesImplementation
{
	public SplineAreaSeriesImplementation()
	{
		setDefaultStyleKey(SplineAreaSeriesImplementation.class);
	}

	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.prepareFrame(frame, view);
		SplineSeriesBaseImplementation.sampleSpline(frame, SplineType.NATURAL);
	}
}
