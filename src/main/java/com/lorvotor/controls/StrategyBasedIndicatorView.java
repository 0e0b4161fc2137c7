package com.lorvotor.controls;

/** Draws an indicator's line and, over it, its trend line (the trend line manager's polyline). */
class StrategyBasedIndicatorView extends LineSeriesView
{
	public StrategyBasedIndicatorView(StrategyBasedIndicatorImplementation model)
	{
		super(model);
	}

	public void clearLine()
	{
		getTrendLineManager().reset();
		super.clearLine();
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		if (!isHitContext && getTrendLineManager().getTrendPolyline().getData() != null)
		{
			context.renderPath(getTrendLineManager().getTrendPolyline());
		}
	}
}
