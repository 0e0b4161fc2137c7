package com.lorvotor.controls;

/**
 * Draws a column (bar, waterfall) series' rectangles, a second set for negative steps, and on the
 * hit context both in the hit colour.
 */
class ColumnSeriesView extends AnchoredCategorySeriesView
{
	private Path _columns = new Path();
	private Path _negativeColumns = new Path();
	private Path _hitColumns = new Path();
	private Path _hitNegativeColumns = new Path();

	public ColumnSeriesView(AnchoredCategorySeriesImplementation model)
	{
		super(model);
	}

	public Path getColumns()
	{
		return _columns;
	}

	public Path getNegativeColumns()
	{
		return _negativeColumns;
	}

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		_hitColumns.setData(_columns.getData());
		_hitColumns.setFill(getHitBrush());
		_hitNegativeColumns.setData(_negativeColumns.getData());
		_hitNegativeColumns.setFill(getHitBrush());
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		context.renderPath(isHitContext ? _hitColumns : _columns);
		context.renderPath(isHitContext ? _hitNegativeColumns : _negativeColumns);
	}
}
