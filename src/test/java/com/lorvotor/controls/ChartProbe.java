package com.lorvotor.controls;

import java.util.ArrayList;
import java.util.List;

/** Reads what a chart built by app code shows, for tests outside this package. */
public final class ChartProbe
{
	private ChartProbe()
	{
	}

	/** The plot area in pixels: left, top, width, height. */
	public static double[] plot(DataChartView chart)
	{
		Rect r = chart.getImplementation().getViewportRect();
		return new double[] { r._left, r._top, r._width, r._height };
	}

	/** Minimum and maximum of each value axis that shows labels, in the order added. */
	public static List<double[]> labelledValueAxes(DataChartView chart)
	{
		List<double[]> ranges = new ArrayList<>();
		AxisCollection axes = chart.getImplementation().getAxes();
		for (int i = 0; i < axes.getCount(); i++)
		{
			NumericYAxisImplementation axis = Caster.dynamicCast(axes.inner[i], NumericYAxisImplementation.class);
			if (axis != null && axis.getLabelsVisible())
			{
				ranges.add(new double[] { axis.getActualMinimumValue(), axis.getActualMaximumValue() });
			}
		}
		return ranges;
	}

	/** The label texts of the category axis. */
	public static List<String> categoryLabels(DataChartView chart)
	{
		List<String> texts = new ArrayList<>();
		AxisCollection axes = chart.getImplementation().getAxes();
		for (int i = 0; i < axes.getCount(); i++)
		{
			if (axes.inner[i] instanceof CategoryXAxisImplementation)
			{
				List__1<TextBlock> blocks = axes.inner[i].getLabelPanel().getTextBlocks();
				for (int j = 0; j < blocks.getCount(); j++)
				{
					texts.add(blocks.inner[j].getText());
				}
			}
		}
		return texts;
	}
}
