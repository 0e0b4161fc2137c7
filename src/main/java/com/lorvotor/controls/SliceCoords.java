/*
 * Computes the outline points and arc sizes of a ring-shaped slice in viewport coordinates from
 * angles and radii given in window coordinates. getSliceCoords places four corners at the inner
 * and outer radius on the two bounding angles, maps them through ViewportUtils, and records the
 * arc radii and whether the sweep exceeds pi. getRoundedSliceCoords calls getSliceCoords twice,
 * once with narrowed angles and once with an inset radius, and merges the two results so that
 * rounded corners get extra points and a corner size. The fields only hold results; A2, B2, C2, D2
 * and cornerSize stay null when getSliceCoords alone builds the object.
 */
package com.lorvotor.controls;

class SliceCoords
{
	private Point _a;
	/**
	 * Each setter in this class stores its argument and returns that same value, so a call can be
	 * used as an expression.
	 */
	public Point setA(Point value)
	{
		_a = value;
		return value;
	}
	public Point getA()
	{
		return _a;
	}

	private Point _b;
	public Point setB(Point value)
	{
		_b = value;
		return value;
	}
	public Point getB()
	{
		return _b;
	}

	private Point _c;
	public Point setC(Point value)
	{
		_c = value;
		return value;
	}
	public Point getC()
	{
		return _c;
	}

	private Point _d;
	public Point setD(Point value)
	{
		_d = value;
		return value;
	}
	public Point getD()
	{
		return _d;
	}

	private Point _a2;
	public Point setA2(Point value)
	{
		_a2 = value;
		return value;
	}
	public Point getA2()
	{
		return _a2;
	}

	private Point _b2;
	public Point setB2(Point value)
	{
		_b2 = value;
		return value;
	}
	public Point getB2()
	{
		return _b2;
	}

	private Point _c2;
	public Point setC2(Point value)
	{
		_c2 = value;
		return value;
	}
	public Point getC2()
	{
		return _c2;
	}

	private Point _d2;
	public Point setD2(Point value)
	{
		_d2 = value;
		return value;
	}
	public Point getD2()
	{
		return _d2;
	}

	private boolean _isLargeArc;
	public boolean setIsLargeArc(boolean value)
	{
		_isLargeArc = value;
		return value;
	}
	public boolean getIsLargeArc()
	{
		return _isLargeArc;
	}

	private Size _outerSize;
	public Size setOuterSize(Size value)
	{
		_outerSize = value;
		return value;
	}
	public Size getOuterSize()
	{
		return _outerSize;
	}

	private Size _innerSize;
	public Size setInnerSize(Size value)
	{
		_innerSize = value;
		return value;
	}
	public Size getInnerSize()
	{
		return _innerSize;
	}

	private Size _cornerSize;
	public Size setCornerSize(Size value)
	{
		_cornerSize = value;
		return value;
	}
	public Size getCornerSize()
	{
		return _cornerSize;
	}


    public static SliceCoords getSliceCoords(Rect windowRect, Rect viewportRect,
        double startAngle, double endAngle, 
        double zero, double radius, Point center)
    {


        // Ordering the angles makes the result independent of whether start or end is larger: A
        // and B always sit on the smaller angle, C and D on the larger.
        double angleMin = Math.min(startAngle, endAngle);
        double angleMax = Math.max(startAngle, endAngle);
        double cosAngleMin = Math.cos(angleMin);
        double sinAngleMin = Math.sin(angleMin);

        // A negative inner radius is clamped to zero, so the inner points collapse onto the
        // center; for example zero = -3 gives startXmin = center.x.
        double minLength = Math.max(0, zero);
        double maxLength = radius;

        // With center (0,0), angleMin 0, minLength 2 and maxLength 5, this gives A = (2,0) and B =
        // (5,0) in window units before the transform below.
        double startXmin = center.getX() + cosAngleMin * minLength;
        double startYmin = center.getY() + sinAngleMin * minLength;

        double endXmin = center.getX() + cosAngleMin * maxLength;
        double endYmin = center.getY() + sinAngleMin * maxLength;

        double cosAngleMax = Math.cos(angleMax);
        double sinAngleMax = Math.sin(angleMax);

        double startXmax = center.getX() + cosAngleMax * minLength;
        double startYmax = center.getY() + sinAngleMax * minLength;

        double endXmax = center.getX() + cosAngleMax * maxLength;
        double endYmax = center.getY() + sinAngleMax * maxLength;

        // Positions are computed in window space first and mapped to the viewport afterwards,
        // because the mapping applies to absolute coordinates and not to offsets from the center.
        startXmin = ViewportUtils.transformXToViewport(startXmin, windowRect, viewportRect);
        startYmin = ViewportUtils.transformYToViewport(startYmin, windowRect, viewportRect);
        endXmin = ViewportUtils.transformXToViewport(endXmin, windowRect, viewportRect);
        endYmin = ViewportUtils.transformYToViewport(endYmin, windowRect, viewportRect);
        startXmax = ViewportUtils.transformXToViewport(startXmax, windowRect, viewportRect);
        startYmax = ViewportUtils.transformYToViewport(startYmax, windowRect, viewportRect);
        endXmax = ViewportUtils.transformXToViewport(endXmax, windowRect, viewportRect);
        endYmax = ViewportUtils.transformYToViewport(endYmax, windowRect, viewportRect);

        // Walking A to B to C to D goes inner-min, outer-min, outer-max, inner-max, which traces
        // the slice outline in order.
        final Point pointA = new Point(startXmin, startYmin);
        final Point pointB = new Point(endXmin, endYmin);
        final Point pointC = new Point(endXmax, endYmax);
        final Point pointD = new Point(startXmax, startYmax);

        // Radii are converted separately with the x and y length mappings, so the stored arc sizes
        // follow the scale of each axis.
        double maxLenX = ViewportUtils.transformXToViewportLength(maxLength, windowRect, viewportRect);
        double maxLenY = ViewportUtils.transformYToViewportLength(maxLength, windowRect, viewportRect);

        double minLenX = ViewportUtils.transformXToViewportLength(minLength, windowRect, viewportRect);
        double minLenY = ViewportUtils.transformYToViewportLength(minLength, windowRect, viewportRect);

        SliceCoords sliceCoords = new SliceCoords();
        sliceCoords.setA(pointA);
        sliceCoords.setB(pointB);
        sliceCoords.setC(pointC);
        sliceCoords.setD(pointD);
        // The flag is set only when the sweep exceeds pi; for example angles 0 and 4 give a sweep
        // of 4 > 3.14, so it is true.
        sliceCoords.setIsLargeArc( (angleMax - angleMin) > Math.PI);
        sliceCoords.setOuterSize(new Size(maxLenX, maxLenY));
        sliceCoords.setInnerSize(new Size(minLenX, minLenY));

        return sliceCoords;
    }    

    public static SliceCoords getRoundedSliceCoords(Rect windowRect, Rect viewportRect, 
        double startAngle, double endAngle, 
        double zero, double radius, Point center, 
        double radiusX, double radiusY)
    {

        SliceCoords coords;

        // radiusY is a viewport length; it is mapped back to a window length, using the x-axis
        // conversion, to give the radial depth of the corner rounding.
        double radDiff = ViewportUtils.transformXFromViewportLength(radiusY, windowRect, viewportRect) ;
        double radLength = radius - zero;

        // Null is returned when the outer radius is below the inner one, or when the ring width
        // maps to fewer than 2 viewport units along x.
        if (radLength < 0)
        {
            coords = null;
        }
        else if (ViewportUtils.transformXToViewportLength(radLength, windowRect, viewportRect) < 2)
        {
            coords = null;
        }
        else
        {
            // The corner depth is capped at half the ring width so that the corners at the two
            // radii cannot overlap; with radLength 10 and radDiff 7, radDiff becomes 5 and radiusY
            // is recomputed from it.
            if (2 * radDiff > radLength)
            {
                radDiff = radLength / 2;
                radiusY = ViewportUtils.transformXToViewportLength(radDiff, windowRect, viewportRect);
            }

            double xDiff = ViewportUtils.transformXFromViewportLength(radiusX, windowRect, viewportRect) ;
            double oppOverAdj = xDiff / (radius - radDiff);
            // angleDiff is the angle that the corner width subtends at the inset radius; xDiff 1
            // at radius - radDiff = 1 gives atan(1) = pi/4.
            double angleDiff = Math.atan(oppOverAdj);

            // The angular inset is capped at half the sweep so the two corners meet but do not
            // cross; a sweep of 0.4 with angleDiff 0.3 gives 0.2, and radiusX is recomputed from
            // tan of the capped angle.
            if (2 * angleDiff > Math.abs(endAngle - startAngle))
            {
                angleDiff = Math.abs(endAngle - startAngle) / 2;
                radiusX = ViewportUtils.transformXToViewportLength(Math.tan(angleDiff) * (radius - radDiff), windowRect, viewportRect);
            }

            coords = getSliceCoords(windowRect, viewportRect,
                Math.min(startAngle, endAngle) + angleDiff,
                Math.max(startAngle, endAngle) - angleDiff,
                zero,
                radius,
                center);

            // This second pass keeps the full angles but moves both radii inward; zero 20, radius
            // 100 and radDiff 10 give an inner radius of 22 and an outer radius of 90.
            SliceCoords innerCoords = getSliceCoords(windowRect, viewportRect,
                startAngle,
                endAngle,
                zero + (zero / radius) * radDiff,
                radius - radDiff,
                center);

            // B and D from the narrowed pass must be saved into B2 and D2 before the next lines
            // overwrite them with the inset pass's points; A and C keep their narrowed values.
            coords.setB2(coords.getB());
            coords.setD2(coords.getD());

            coords.setA2(innerCoords.getA());
            coords.setB(innerCoords.getB());
            coords.setC2(innerCoords.getC());
            coords.setD(innerCoords.getD());

            // The corner size holds radiusX and radiusY in viewport units, after any capping
            // above.
            coords.setCornerSize(new Size(radiusX, radiusY));
        }

        return coords;
    }    
}
