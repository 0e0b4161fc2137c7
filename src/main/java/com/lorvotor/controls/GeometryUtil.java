package com.lorvotor.controls;

class GeometryUtil 
{
	/** *
 *Reduces an angle to its equivalent value between 0-360 degrees.
 * @param angle The angle.
 * @return A double representing the corresponding angle between 0-360 degrees.
 */
public static double simplifyAngle(double angle)
	{

		// NaN and infinite angles are returned unchanged. Subtracting 360 from infinity never
		// changes it, so the loop would not end. The result lies in 0-360 inclusive, with 360 left
		// as is. For example, 725 becomes 5 and -30 becomes 330. The loops step one turn at a
		// time, so large magnitudes take many iterations.
		if (!Double.isNaN(angle) && !Double.isInfinite(angle))
		{

			while (angle > 360.0)
			{
				angle -= 360.0;
			}
			while (angle < 0)
			{
				angle += 360.0;
			}

		}

		return angle;

	}
/** *
 *Returns the trigonometric angle inverse tangent of the specified slope value, in radians.
 * @param slope The slope (e.g. dy / dx).
 * @return The angle.
 */
public static double angleFromSlope(double slope)
	{

		return Math.atan(slope);

	}
/** *
 *Returns the slope between two points.
 * @param point1 The first point.
 * @param point2 The second point.
 * @return The slope.
 */
public static double slope(Point point1, Point point2)
	{

		// A vertical pair gives an infinite slope, and identical points give NaN.
		return (point2.getY() - point1.getY()) / (point2.getX() - point1.getX());

	}
	public static double eccentricity(Rect bounds)
{
	// Returns 1 - (h/w)^2, which is the square of the usual eccentricity when width >= height.
	// pointOnEllipse expects exactly this value. For example, width 4 and height 2 give 1 - 0.25 =
	// 0.75.
	return 1 - (Math.pow(bounds._height / 2, 2)) / (Math.pow(bounds._width / 2, 2));
}

/** *
 *Returns the coordinate of point along an ellipse defined by the given parameters.
 * @param theta Theta representing the positional angle of the point along the ellipse, in RADIANS.
 * @param eccentricity The eccentricity of the ellipse.
 * @param center The ellipse's center.
 * @param halfHeight Half of the ellipse's height.
 * @param extent A factor by which the computed radius is scaled.
 * @return A Point providing the coordinate of point along the circumference of the ellipse.
 */
public static Point pointOnEllipse(double theta, double eccentricity, Point center, double halfHeight, double extent)
{

		double cos = Math.cos(theta);
	double sin = Math.sin(theta);
	// Polar radius from the centre, r^2 = b^2 / (1 - e^2 cos^2 theta). With b = 1 and e^2 = 0.75,
	// theta = 0 gives r = 1 / sqrt(0.25) = 2, the half-width.
	double r = Math.sqrt(halfHeight * halfHeight / (1.0 - Math.pow(cos, 2.0) * eccentricity));
	r *= extent;
	return new Point(r * cos + center.getX(), r * sin + center.getY());

}

	/** *
 *Finds the center point of the pie slice.
 * @param width The width of the pie chart.
 * @param height The height of the pie chart.
 * @param exploded Whether the slice is moved away from the chart center.
 * @param angle The angle, in degrees, at which the slice is moved.
 * @param radius The distance by which the slice is moved.
 * @return The center point.
 */
public static Point findCenter(double width, double height, boolean exploded, double angle, double radius)
	{

		Point center;

		// An exploded slice has its centre pushed away from the chart middle along angle by
		// radius.
		if (exploded)
		{
			center = findRadialPoint(new Point(width / 2, height / 2), angle, radius);
		}
		else
		{
			center = new Point(width / 2, height / 2);
		}

		return center;

	}
/** *
 *Finds a point on a pie slice that is at some radial angle and distance from the center of the pie chart.
 * @param center The center of the pie chart.
 * @param angle A double value representing the angle of the point on the pie, in degrees.
 * @param radius The distance of the point from the center.
 * @return A Point indicating a point on the pie slice based on the given parameters.
 */
public static Point findRadialPoint(Point center, double angle, double radius)
	{

		// Obtain the X and Y coordinates of the point.
		double radians = angle / 180.0 * Math.PI;
		// Zero degrees points along +x, and positive angles move toward +y.
		double y = center.getY() + Math.sin(radians) * radius;
		double x = center.getX() + Math.cos(radians) * radius;
		return new Point(x, y);

	}
/** *
 *Returns a Point along a line that is at the given distance from the initial point of the line.
 * @param p1 The initial point of the line.
 * @param p2 The end point of the line.
 * @param distance The distance from the initial point on the line where we wish to find a point.
 * @return The point on the line.
 */
public static Point pointAtDistance(Point p1, Point p2, double distance)
	{

		Point outputPoint;

		// Calculate the length of the segment using Pythagoras theorem.
		double deltaX = p2.getX() - p1.getX();
		double deltaY = p2.getY() - p1.getY();
		// Coincident points give a zero length, which makes the result NaN. A distance beyond the
		// length, or a negative one, extrapolates along the line. For example, from (0,0) toward
		// (3,4) at distance 10 the result is (6,8).
		double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);

		// Get the x and y deltas based on the ratio of the segment length
		// to the distance from the source point.
		deltaX = (deltaX / length) * distance;
		deltaY = (deltaY / length) * distance;

		// The x and y of the output point are then the x and y delta added
		// to the initial point's x and y values, respectively.
		double resultX = p1.getX() + deltaX;
		double resultY = p1.getY() + deltaY;

		outputPoint = new Point(resultX, resultY);

		return outputPoint;

	}
/** *
 *Returns the length of a segment, using Pythagoras' Theorem.
 * @param p1 The first point of the segment.
 * @param p2 The second point of the segment.
 * @return The length of the segment.
 */
public static double getSegmentLength(Point p1, Point p2)
	{

		double length;

		double a = Math.abs(p2.getX() - p1.getX());
		double b = Math.abs(p2.getY() - p1.getY());

		length = Math.sqrt((a * a) + (b * b));

		return length;

	}
/** *
 *Obtains the center point of an arc segment.
 * @param startPoint The segment start point.
 * @param endPoint The segment end point.
 * @param radius The radius of the arc.
 * @param isCounter A flag representing whether the arc is traced counter-clockwise.
 * @param isLargeArc A flag representing whether the arc is a large arc.
 * @return A Point representing the center of the arc segment.
 */
public static Point getCenterFromArcSegment(Point startPoint, Point endPoint, double radius, boolean isCounter, boolean isLargeArc)
	{

		// Obtain the mid point between the start point and the end point.
		Point midway = new Point((startPoint.getX() + endPoint.getX()) / 2.0, (startPoint.getY() + endPoint.getY()) / 2.0);

		// Obtain a perpendicular vector and shift it so that it falls on the mid point.

		double vectorX = endPoint.getX() - startPoint.getX();
		double vectorY = endPoint.getY() - startPoint.getY();
		double vectorLength = Math.sqrt(vectorX * vectorX + vectorY * vectorY);

		double rotatedVectorX = vectorY;
		double rotatedVectorY = vectorX * -1;

		// Chooses which side of the chord the centre lies on. When the large-arc and
		// counter-clockwise flags agree, the perpendicular is flipped.
		if (isLargeArc == isCounter)
		{
			rotatedVectorX = vectorY * -1;
			rotatedVectorY = vectorX;
		}

		// Coincident start and end points make maxAbs zero, so the direction becomes NaN.
		double maxAbs = Math.max(Math.abs(rotatedVectorX), Math.abs(rotatedVectorY));
		rotatedVectorX /= maxAbs;
		rotatedVectorY /= maxAbs;

		double rotatedVectorLength = Math.sqrt(rotatedVectorX * rotatedVectorX + rotatedVectorY * rotatedVectorY);
		double normalizedVectorX = rotatedVectorX / rotatedVectorLength;
		double normalizedVectorY = rotatedVectorY / rotatedVectorLength;

		double halfChordLength = vectorLength / 2.0;
		// If the radius is shorter than half the chord, the square root is NaN and the centre
		// falls back to the chord midpoint. For example, chord 6 and radius 5 give half chord 3
		// and distance 4.
		double distToCenter = Math.sqrt(radius * radius - halfChordLength * halfChordLength);

		if (Double.isNaN(distToCenter))
		{
			distToCenter = 0.0;
		}

		double centerVectorX = distToCenter * normalizedVectorX;
		double centerVectorY = distToCenter * normalizedVectorY;

		return new Point(midway.getX() + centerVectorX, midway.getY() + centerVectorY);

	}
/** *
 *Returns the positional angle from a center point to another point.
 * @param center The center point.
 * @param toPoint The point to which the angle is sought.
 * @return The angle in RADIANS from the center point to the given point.
 */
public static double getAngleTo(Point center, Point toPoint)
	{

		double radius = Math.sqrt(Math.pow(toPoint.getX() - center.getX(), 2) + Math.pow(toPoint.getY() - center.getY(), 2));
		// acos only covers 0 to pi, so the next step mirrors points with smaller y into pi to 2pi.
		// For example, from (0,0) to (0,-1) acos gives pi/2, which becomes 3pi/2. Coincident
		// points give NaN.
		double angle = Math.acos((toPoint.getX() - center.getX()) / radius);

		if (toPoint.getY() - center.getY() < 0)
		{
			// Inverse angle for quadrants III and IV.
			angle = 2 * Math.PI - angle;
		}

		return angle;

	}
/** *
 *Obtains the intersection point of a line that runs between two points and a circle defined by the given parameters.
 * @param startPoint The start point of the line.
 * @param endPoint The end point of the line.
 * @param circleCenter The center of the Circle.
 * @param circleRadius The radius of the circle.
 * @return A Tuple containing the two intersection points between the line and circle.
 */
public static Tuple__2<Point, Point> getCircleIntersection(Point startPoint, Point endPoint, Point circleCenter, double circleRadius)
	{

		Tuple__2<Point, Point> result;

		// Shifts the points so the circle sits at the origin, then intersects the infinite line
		// through them, not just the segment.
		double x1 = startPoint.getX() - circleCenter.getX();
		double y1 = startPoint.getY() - circleCenter.getY();
		double x2 = endPoint.getX() - circleCenter.getX();
		double y2 = endPoint.getY() - circleCenter.getY();

		double dx = x2 - x1;
		double dy = y2 - y1;
		double dr = Math.sqrt(dx * dx + dy * dy);
		double det = x1 * y2 - x2 * y1;

		double radSquared = circleRadius * circleRadius;
		double drSquared = dr * dr;
		double detSquared = det * det;

		double disc = radSquared * drSquared - detSquared;

		// A negative discriminant means the line misses the circle, and both points come back as
		// NaN. A zero discriminant means a tangent, and both points are the same. Identical start
		// and end points give zero drSquared and NaN coordinates.
		if (disc < 0)
		{
			// No intersection.
			result = new Tuple__2<>(new TypeInfo(Point.class), new TypeInfo(Point.class),
					new Point(Double.NaN, Double.NaN),
					new Point(Double.NaN, Double.NaN));
		}
		else
		{
			// The sign of dy is taken as +1 when dy is 0, so a horizontal line still yields two
			// distinct x values. For example, (-2,0) to (2,0) against a unit circle at the origin
			// gives (1,0) and (-1,0).
			int signDy = 1;
			if (dy < 0)
			{
				signDy = -1;
			}
			double interX1 = (det * dy + signDy * dx * Math.sqrt(disc)) / drSquared;
			double interX2 = (det * dy - signDy * dx * Math.sqrt(disc)) / drSquared;
			double interY1 = (-1.0 * det * dx + Math.abs(dy) * Math.sqrt(disc)) / drSquared;
			double interY2 = (-1.0 * det * dx - Math.abs(dy) * Math.sqrt(disc)) / drSquared;
			result = new Tuple__2<>(new TypeInfo(Point.class), new TypeInfo(Point.class),
					new Point(circleCenter.getX() + interX1, circleCenter.getY() + interY1),
					new Point(circleCenter.getX() + interX2, circleCenter.getY() + interY2));

		}

		return result;

	}

}
