package com.lorvotor.controls;

/** An area level across each category, stepping at the boundaries, filled down to the axis. */
class StepAreaSeriesImplementation extends AreaSeriesImplementation
{
	public StepAreaSeriesImplementation()
	{
		setDefaultStyleKey(StepAreaSeriesImplementation.class);
	}

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE1;
	}

	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.prepareFrame(frame, view);
		StepLineSeriesImplementation.stepFrame(this, frame, view);
	}
}
