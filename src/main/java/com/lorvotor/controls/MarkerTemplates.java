/*
 * Each render method builds a Geometry for its shape and passes it to draw, which wraps it in a
 * Path, picks brushes and renders it on the info's context. Polygons and stars are lists of angles
 * and radius factors fed to star, where factor 1 reaches the edge of the available box along the
 * axes.
 */
package com.lorvotor.controls;

/**
 * The built-in marker pictures, centred on the render info's position and sized to its available
 * width and height, filled with the data context's item brush and outlined with its outline.
 */
class MarkerTemplates
{
	public static void measureAsEightByEightConstantMarkerTemplate(DataTemplateMeasureInfo info)
	{
		info.width = 8;
		info.height = 8;
	}

	private static void draw(DataTemplateRenderInfo info, Geometry geometry)
	{
		// Without a context there is nothing to draw on, so the geometry is dropped.
		if (info.context == null)
		{
			return;
		}
		Path path = new Path();
		path.setData(geometry);
		DataContext dc = Caster.dynamicCast(info.data, DataContext.class);
		// Hit rendering uses the hit brush for both fill and stroke; with neither a hit render nor
		// a DataContext, no brushes are set.
		if (info.isHitTestRender)
		{
			path.setFill(info.hitBrush);
			path.setStroke(info.hitBrush);
		}
		else if (dc != null)
		{
			path.setFill(dc.getActualItemBrush());
			path.setStroke(dc.getOutline());
		}
		// Thickness comes from the DataContext when positive, else 1, on hit renders too.
		path.setStrokeThickness(dc != null && dc.getThickness() > 0 ? dc.getThickness() : 1);
		info.context.renderPath(path);
	}

	/** A closed figure through points at the given angles (degrees, 0 up, clockwise) and radii. */
	private static Geometry star(DataTemplateRenderInfo info, double[] angles, double[] radii)
	{
		double rx = info.availableWidth / 2;
		double ry = info.availableHeight / 2;
		PathFigure figure = new PathFigure();
		figure.setIsClosed(true);
		for (int i = 0; i < angles.length; i++)
		{
			double a = Math.toRadians(angles[i]);
			// Radius factors repeat cyclically, so a one-element array applies to every vertex and
			// {1, 0.5} alternates outer and inner points.
			double r = radii[i % radii.length];
			// Screen y grows downward, so subtracting the cosine puts angle 0 at the top and
			// angles turn clockwise; e.g. angle 90 lands at xPosition + rx.
			Point p = new Point(info.xPosition + rx * r * Math.sin(a), info.yPosition - ry * r * Math.cos(a));
			if (i == 0)
			{
				figure.setStartPoint(p);
			}
			else
			{
				figure.getSegments().add(new LineSegment(p));
			}
		}
		PathGeometry g = new PathGeometry();
		g.getFigures().add(figure);
		return g;
	}

	private static Geometry polygon(DataTemplateRenderInfo info, int sides, double startAngle)
	{
		double[] angles = new double[sides];
		for (int i = 0; i < sides; i++)
		{
			angles[i] = startAngle + 360.0 * i / sides;
		}
		return star(info, angles, new double[] { 1 });
	}

	private static Geometry starShape(DataTemplateRenderInfo info, int points)
	{
		double[] angles = new double[points * 2];
		for (int i = 0; i < angles.length; i++)
		{
			angles[i] = 180.0 * i / points;
		}
		return star(info, angles, new double[] { 1, 0.5 });
	}

	public static void renderCircleMarkerTemplate(DataTemplateRenderInfo info)
	{
		EllipseGeometry g = new EllipseGeometry();
		g.setCenter(new Point(info.xPosition, info.yPosition));
		g.setRadiusX(info.availableWidth / 2);
		g.setRadiusY(info.availableHeight / 2);
		draw(info, g);
	}

	public static void renderTriangleMarkerTemplate(DataTemplateRenderInfo info)
	{
		draw(info, polygon(info, 3, 0));
	}

	public static void renderPyramidMarkerTemplate(DataTemplateRenderInfo info)
	{
		draw(info, star(info, new double[] { 0, 135, 225 }, new double[] { 1, 1.41, 1.41 }));
	}

	public static void renderSquareMarkerTemplate(DataTemplateRenderInfo info)
	{
		// Corners sit at 45-degree angles with factor 1.41, about the square root of two, so with
		// availableWidth 8 each corner is about 4 px out on both axes, filling the box.
		draw(info, star(info, new double[] { 45, 135, 225, 315 }, new double[] { 1.41 }));
	}

	public static void renderDiamondMarkerTemplate(DataTemplateRenderInfo info)
	{
		draw(info, polygon(info, 4, 0));
	}

	public static void renderPentagonMarkerTemplate(DataTemplateRenderInfo info)
	{
		draw(info, polygon(info, 5, 0));
	}

	public static void renderHexagonMarkerTemplate(DataTemplateRenderInfo info)
	{
		draw(info, polygon(info, 6, 30));
	}

	public static void renderTetragramMarkerTemplate(DataTemplateRenderInfo info)
	{
		draw(info, starShape(info, 4));
	}

	public static void renderPentagramMarkerTemplate(DataTemplateRenderInfo info)
	{
		draw(info, starShape(info, 5));
	}

	public static void renderHexagramMarkerTemplate(DataTemplateRenderInfo info)
	{
		draw(info, starShape(info, 6));
	}
}
