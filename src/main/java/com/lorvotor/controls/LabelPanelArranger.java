/*
 * Lays axis label panels out in two steps: preparePanels measures each panel and shrinks the grid
 * rect by the extents of panels placed outside it, and arrangePanels then gives each panel its
 * rect around or inside the plot area, recording the running edges in a LabelPanelsArrangeState.
 * arrangePanels does not measure, so it relies on the actualExtent values left by an earlier
 * measure such as preparePanels'. Panel order decides stacking, with earlier panels nearer the
 * plot edge.
 */
package com.lorvotor.controls;

/** Lays label panels out around the plot area. */
class LabelPanelArranger
{
	/** The panel's actual location, else its set location, else left (vertical) or bottom. */
	public static AxisLabelsLocation resolveLabelLocation(AxisLabelPanelBase panel)
	{
		AxisImplementation axis = panel.getAxis();
		AxisLabelSettings settings = axis != null ? axis.getLabelSettings() : null;
		// An actual location wins over the configured one, and with no axis the fallback is
		// outside bottom.
		if (settings != null && settings.getActualLocation() != null)
		{
			return settings.getActualLocation();
		}
		if (settings != null && settings.getLocation() != null)
		{
			return settings.getLocation();
		}
		return axis != null && axis.isVertical() ? AxisLabelsLocation.OUTSIDELEFT : AxisLabelsLocation.OUTSIDEBOTTOM;
	}

	private static boolean isOutside(AxisLabelsLocation loc)
	{
		return loc == AxisLabelsLocation.OUTSIDELEFT || loc == AxisLabelsLocation.OUTSIDERIGHT
			|| loc == AxisLabelsLocation.OUTSIDETOP || loc == AxisLabelsLocation.OUTSIDEBOTTOM;
	}

	/** Measures every panel and returns the grid rect less the room of the outside ones. */
	public static Rect preparePanels(List__1<AxisLabelPanelBase> panels, Rect gridAreaRect)
	{
		double left = gridAreaRect._left;
		double top = gridAreaRect._top;
		double right = gridAreaRect._left + gridAreaRect._width;
		double bottom = gridAreaRect._top + gridAreaRect._height;
		for (int i = 0; i < panels.getCount(); i++)
		{
			AxisLabelPanelBase panel = panels.inner[i];
			panel.getView().measure();
			double extent = panel.actualExtent;
			// Inside locations take no room from the grid rect, so the default case leaves the
			// edges unchanged.
			switch (resolveLabelLocation(panel))
			{
				case OUTSIDELEFT:
					left += extent;
					break;
				case OUTSIDERIGHT:
					right -= extent;
					break;
				case OUTSIDETOP:
					top += extent;
					break;
				case OUTSIDEBOTTOM:
					bottom -= extent;
					break;
				default:
					break;
			}
		}
		// Size is clamped at 0 when panels need more than the grid; e.g. a 100-wide grid with a
		// 60-wide left panel and a 50-wide right panel gives max(0, -10) = 0.
		return new Rect(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
	}

	/**
	 * Gives each panel its bounds: outside panels stack outward from the plot, inside panels
	 * inward from its edges. setBounds receives each panel and its rect.
	 */
	public static void arrangePanels(List__1<AxisLabelPanelBase> panels, LabelPanelsArrangeState state, Rect plotArea, Action__2<AxisLabelPanelBase, Rect> setBounds)
	{
		double outLeft = plotArea._left;
		double outRight = plotArea._left + plotArea._width;
		double outTop = plotArea._top;
		double outBottom = plotArea._top + plotArea._height;
		// Inside edges start at the plot's edges and move inward as inside panels are placed.
		state.setInsideLeft(plotArea._left);
		state.setInsideRight(plotArea._left + plotArea._width);
		state.setInsideTop(plotArea._top);
		state.setInsideBottom(plotArea._top + plotArea._height);
		for (int i = 0; i < panels.getCount(); i++)
		{
			AxisLabelPanelBase panel = panels.inner[i];
			double e = panel.actualExtent;
			Rect bounds;
			switch (resolveLabelLocation(panel))
			{
				// Left and top panels first move the outside edge outward and then sit at it; e.g.
				// plot left 50 with two 20-wide left panels puts them at x 30 and then x 10.
				case OUTSIDELEFT:
					outLeft -= e;
					bounds = new Rect(outLeft, plotArea._top, e, plotArea._height);
					state.setLeft(outLeft);
					break;
				case OUTSIDERIGHT:
					// Right and bottom panels sit at the current edge and then push it outward.
					bounds = new Rect(outRight, plotArea._top, e, plotArea._height);
					outRight += e;
					state.setRight(outRight);
					break;
				case OUTSIDETOP:
					outTop -= e;
					bounds = new Rect(plotArea._left, outTop, plotArea._width, e);
					state.setTop(outTop);
					break;
				case OUTSIDEBOTTOM:
					bounds = new Rect(plotArea._left, outBottom, plotArea._width, e);
					outBottom += e;
					state.setBottom(outBottom);
					break;
				case INSIDELEFT:
					bounds = new Rect(state.getInsideLeft(), plotArea._top, e, plotArea._height);
					state.setInsideLeft(state.getInsideLeft() + e);
					break;
				case INSIDERIGHT:
					// Inside right and bottom panels move the edge inward first, so the panel ends
					// where the previous one began.
					state.setInsideRight(state.getInsideRight() - e);
					bounds = new Rect(state.getInsideRight(), plotArea._top, e, plotArea._height);
					break;
				case INSIDETOP:
					bounds = new Rect(plotArea._left, state.getInsideTop(), plotArea._width, e);
					state.setInsideTop(state.getInsideTop() + e);
					break;
				// Any location not matched above, INSIDEBOTTOM included, is placed inside along
				// the bottom.
				default:
					state.setInsideBottom(state.getInsideBottom() - e);
					bounds = new Rect(plotArea._left, state.getInsideBottom(), plotArea._width, e);
					break;
			}
			setBounds.invoke(panel, bounds);
		}
	}
}
