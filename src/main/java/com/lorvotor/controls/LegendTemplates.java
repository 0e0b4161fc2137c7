package com.lorvotor.controls;

/**
 * Legend item pictures, drawn with the item's DataContext: a badge (a short line or a filled
 * square in the series' colours) and, for whole items, the label after it.
 */
class LegendTemplates
{
	private static final double BADGE = 14;
	private static final double GAP = 5;

	public static void legendItemBadgeMeasure(DataTemplateMeasureInfo info)
	{
		info.width = BADGE;
		info.height = BADGE;
	}

	private static DataContext contextOf(Object data)
	{
		return Caster.dynamicCast(data, DataContext.class);
	}

	/** A short horizontal line across the middle of the badge in the series brush. */
	public static void lineBadgeTemplate(DataTemplateRenderInfo info)
	{
		DataContext dc = contextOf(info.data);
		if (info.context == null || dc == null)
		{
			return;
		}
		Line line = new Line();
		line.setX1(info.xPosition);
		line.setX2(info.xPosition + BADGE);
		line.setY1(info.yPosition + BADGE / 2);
		line.setY2(info.yPosition + BADGE / 2);
		line.setStroke(dc.getActualItemBrush());
		line.setStrokeThickness(Math.max(1, dc.getThickness()));
		info.context.renderLine(line);
	}

	/** A filled, outlined square. */
	public static void rectBadgeTemplate(DataTemplateRenderInfo info)
	{
		DataContext dc = contextOf(info.data);
		if (info.context == null || dc == null)
		{
			return;
		}
		Rectangle rect = new Rectangle();
		rect.setCanvasLeft(info.xPosition);
		rect.setCanvasTop(info.yPosition);
		rect.setWidth(BADGE);
		rect.setHeight(BADGE);
		rect.setFill(dc.getActualItemBrush());
		rect.setStroke(dc.getOutline());
		rect.setStrokeThickness(1);
		info.context.renderRectangle(rect);
	}

	public static void defaultLegendItemMeasure(DataTemplateMeasureInfo info)
	{
		DataContext dc = contextOf(info.data);
		String label = dc != null ? dc.getItemLabel() : null;
		double textWidth = info.context != null && label != null ? info.context.measureTextWidth(label) : 0;
		double textHeight = FontUtil.getCurrentFontHeight(null, info.context != null ? info.context.getFontInfo() : null);
		info.width = BADGE + GAP + textWidth;
		info.height = Math.max(BADGE, textHeight);
	}

	/** The series' badge (from its badge template, else a square) then the label. */
	public static void defaultLegendItemRender(DataTemplateRenderInfo info)
	{
		DataContext dc = contextOf(info.data);
		if (info.context == null || dc == null)
		{
			return;
		}
		SeriesImplementation series = dc.getSeries();
		DataTemplate badge = series != null ? series.getLegendItemBadgeTemplate() : null;
		if (badge != null && badge.getRender() != null)
		{
			badge.getRender().invoke(info);
		}
		else
		{
			rectBadgeTemplate(info);
		}
		String label = dc.getItemLabel();
		if (label != null)
		{
			TextBlock tb = new TextBlock();
			tb.setText(label);
			tb.setCanvasLeft(info.xPosition + BADGE + GAP);
			tb.setCanvasTop(info.yPosition);
			tb.setFill(Brush.fromAndroidColor(0xff333333));
			info.context.renderTextBlock(tb);
		}
	}

	/** A funnel slice's badge: a trapezoid narrowing downwards, in the slice's fill and outline. */
	public static void funnelBadgeTemplate(DataTemplateRenderInfo info)
	{
		DataContext dc = contextOf(info.data);
		if (info.context == null || dc == null)
		{
			return;
		}
		Polygon badge = new Polygon();
		PointCollection points = new PointCollection();
		points.add(new Point(info.xPosition, info.yPosition));
		points.add(new Point(info.xPosition + BADGE, info.yPosition));
		points.add(new Point(info.xPosition + BADGE * 0.75, info.yPosition + BADGE));
		points.add(new Point(info.xPosition + BADGE * 0.25, info.yPosition + BADGE));
		badge.setPoints(points);
		badge.setFill(dc.getActualItemBrush());
		badge.setStroke(dc.getOutline());
		badge.setStrokeThickness(Math.max(1, dc.getThickness()));
		info.context.renderPolygon(badge);
	}

	/** A funnel slice's legend item: its badge then its label. */
	public static void funnelLegendItemRender(DataTemplateRenderInfo info)
	{
		DataContext dc = contextOf(info.data);
		if (info.context == null || dc == null)
		{
			return;
		}
		funnelBadgeTemplate(info);
		String label = dc.getItemLabel();
		if (label != null)
		{
			TextBlock tb = new TextBlock();
			tb.setText(label);
			tb.setCanvasLeft(info.xPosition + BADGE + GAP);
			tb.setCanvasTop(info.yPosition);
			tb.setFill(Brush.fromAndroidColor(0xff333333));
			info.context.renderTextBlock(tb);
		}
	}

	public static void defaultDiscreteLegendItemMeasure(DataTemplateMeasureInfo info)
	{
		defaultLegendItemMeasure(info);
	}

	/** A discrete item (one data item) draws like a whole-series item with its own label. */
	public static void defaultDiscreteLegendItemRender(DataTemplateRenderInfo info)
	{
		defaultLegendItemRender(info);
	}
}
