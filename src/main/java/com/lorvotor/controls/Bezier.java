/*
 * Approximates a cubic Bezier curve by points and finds the point whose y is nearest a given
 * value. The constructor rasterizes at once. It splits the parameter range [0, 1] on a stack until
 * each segment's squared chord length is below the resolution, collecting segment end points in t
 * order, and marks the curve invalid as soon as a point's x exceeds the threshold. On success the
 * points are copied and sorted by y; getPointAt binary-searches that copy and then checks both
 * neighbours for the closest y.
 */
package com.lorvotor.controls;

class Bezier {

	public double getResolution() {
		return _resolution;
	}

	public Point getP0() {
		return _p0;
	}

	public Point getP1() {
		return _p1;
	}

	public Point getP2() {
		return _p2;
	}

	public Point getP3() {
		return _p3;
	}

	public Bezier(Point p0, Point p1, Point p2, Point p3,
			double resolution, double threshold)
	{
		_p0 = p0;
		_p1 = p1;
		_p2 = p2;
		_p3 = p3;
		_resolution = resolution;
		_threshold = threshold;
		// Field initializers, including _opStack, run before this body, so rasterizing here is
		// allowed.
		setValid(raseterize());
	}

	private Point _p0;

	private Point _p1;

	private Point _p2;

	private Point _p3;

	private double _resolution;

	public boolean setValid(boolean value) {
		_valid = value;
		return value;
	}

	public boolean getValid() {
		return _valid;
	}

	private boolean _valid;

	public List__1<BezierPoint> setPoints(List__1<BezierPoint> value) {
		_points = value;
		return value;
	}

	public List__1<BezierPoint> getPoints() {
		return _points;
	}

	/**
	 * Points in increasing t order; each accepted segment adds both its end points, so a shared
	 * end point appears twice.
	 */
	private List__1<BezierPoint> _points;

	private List__1<BezierPoint> setSortedPoints(List__1<BezierPoint> value) {
		_sortedPoints = value;
		return value;
	}

	private List__1<BezierPoint> getSortedPoints() {
		return _sortedPoints;
	}

	/**
	 * The same points ordered by y; stays empty when rasterization stops at the threshold.
	 */
	private List__1<BezierPoint> _sortedPoints;

	/**
	 * Expects t in [0, 1]; for example t = 0.5 gives weights 0.125, 0.375, 0.375 and 0.125 for p0
	 * to p3.
	 */
	private BezierPoint evaluate(double t)
	{
		// Cubic Bezier in Bernstein form
		double tToOne = 1.0 - t;

		double p0Factor = tToOne * tToOne * tToOne;
		double p1Factor = 3 * (tToOne * tToOne) * t;
		double p2Factor = 3 * tToOne * (t * t);
		double p3Factor = t * t * t;

		Point p = new Point(_p0.getX() * p0Factor + _p1.getX() * p1Factor + _p2.getX() * p2Factor + _p3.getX() * p3Factor,
				_p0.getY() * p0Factor + _p1.getY() * p1Factor + _p2.getY() * p2Factor + _p3.getY() * p3Factor);

		BezierPoint bp = new BezierPoint();
		bp.point = p;
		bp.tValue = t;
		return bp;
	}

	private boolean raseterize()
	{
		setPoints(new List__1<BezierPoint>(new TypeInfo(BezierPoint.class)));

		setSortedPoints(new List__1<BezierPoint>(new TypeInfo(BezierPoint.class)));

		// A rasterized bezier curve is created.
		// The parameter range is split in halves until the squared length of each
		// segment is below the resolution; the segment end points are collected.
		// Rasterization fails as soon as a point lies beyond the x threshold.

		BezierOp op = new BezierOp();
		op.start = 0;
		op.end = 1;

		// The stack is a field, so it is cleared before reuse.
		_opStack.clear();

		_opStack.push(op);

		int index = 0;

		while (_opStack.getCount() > 0)
		{
			BezierOp currOp = _opStack.pop();

			BezierPoint p0 = evaluate(currOp.start);
			BezierPoint p1 = evaluate(currOp.end);

			double distance2 = ((p1.point.getX() - p0.point.getX()) *
					(p1.point.getX() - p0.point.getX()) +
					(p1.point.getY() - p0.point.getY()) *
							(p1.point.getY() - p0.point.getY()));

			// The squared length is compared directly to the resolution, so the resolution is in
			// squared units: with resolution 4, a chord of length 3 (squared 9) is split, and one
			// of length 1.5 (squared 2.25) is kept.
			if (distance2 < _resolution)
			{
				p0.index = index++;
				p1.index = index++;
				getPoints().add(p0);
				getPoints().add(p1);

				// Stops at the first point past the threshold; points gathered so far stay in the
				// points list, but nothing is sorted.
				if (p0.point.getX() > _threshold || p1.point.getX() > _threshold)
					return false;
			}
			else
			{
				double midPoint = (currOp.start + currOp.end) / 2;

				BezierOp leftOp = new BezierOp();
				leftOp.start = currOp.start;
				leftOp.end = midPoint;

				BezierOp rightOp = new BezierOp();
				rightOp.start = midPoint;
				rightOp.end = currOp.end;

				// The right half is pushed first so the left half pops first, which makes points
				// come out in increasing t.
				_opStack.push(rightOp);
				_opStack.push(leftOp);
			}
		}

		IEnumerator__1<BezierPoint> en = getPoints().getEnumerator();

		while(en.moveNext())
		{
			BezierPoint bp = en.getCurrent();
			getSortedPoints().add(bp);
		}

		sortPoints();
		return true;
	}

	Stack__1<BezierOp> _opStack = new Stack__1<BezierOp>(new TypeInfo(BezierOp.class));

	private void sortPoints()
	{
		getSortedPoints().sort(new Func__3<BezierPoint, BezierPoint, Integer>() {
			@Override
			public Integer invoke(BezierPoint a, BezierPoint b) {
				return Compare.compare(a.point.getY(), b.point.getY());
			}
		});
	}

	private double _threshold = Double.MAX_VALUE;

	/**
	 * Requires at least one sorted point, that is, a curve whose rasterization succeeded.
	 */
	public BezierPoint getPointAt(double y)
	{
		final PointAtState state = new PointAtState();
		state.y = y;
		int index = binarySearch(new BezierPointComparison() {
			@Override
			public int invoke(BezierPoint bp) {
				if (state.y < bp.point.getY())
					return -1;
				else if (state.y > bp.point.getY())
					return 1;
				else// state.y == bp.point.getY()
					return 0;
			}
		});

		// A miss returns the complement of the insertion point; undoing it gives the first index
		// with a larger y, which can equal the count and is clamped below.
		if (index < 0)
			index = ~index;

		if (index < 0)
			index = 0;

		if (index > getSortedPoints().getCount() - 1)
			index = getSortedPoints().getCount() - 1;

		BezierPoint point = null;

		// Large sentinels, so a missing neighbour never wins the comparison.
		double distance1 = 1.00000001E08;
		double distance2 = 1.00000002E08;
		double d = Math.abs(getSortedPoints().inner[index].point.getY() - state.y);

		if (index - 1 >= 0)
		{
			distance1 = Math.abs(getSortedPoints().inner[index - 1].point.getY() - state.y);
		}

		if (index + 1 < getSortedPoints().getCount())
		{
			distance2 = Math.abs(getSortedPoints().inner[index + 1].point.getY() - state.y);
		}

		// Ties favour index, then the lower neighbour. For sorted y values {1, 3, 5} and y = 4,
		// the search returns ~2, giving index 2 with d = 1 and distance1 = 1, so the point at y =
		// 5 is chosen.
		if (d <= distance1 && d <= distance2)
			point = getSortedPoints().inner[index];
		else if (distance1 <= d && distance1 <= distance2 && index - 1 >= 0)
			point = getSortedPoints().inner[index - 1];
		else if (distance2 <= distance1 && distance2 <= d && index + 1 < getSortedPoints().getCount())
			point = getSortedPoints().inner[index + 1];
		else
			point = getSortedPoints().inner[index];

		return point;
	}
	class PointAtState {
		public double y;
	}

	/**
	 * Returns the index of a point whose comparison gives 0, otherwise the complement of the
	 * insertion point, which is negative.
	 */
	private int binarySearch(BezierPointComparison comparisonFunction)
	{
		int currMin = 0;
		int currMax = getSortedPoints().getCount() - 1;

		while (currMin <= currMax)
		{
			// Takes half the difference instead of summing the bounds, which avoids int overflow.
			int index = (currMin + (((currMax - currMin) >> 1)));
			BezierPoint point = getSortedPoints().inner[index];
			int compResult = comparisonFunction.invoke(point);

			if (compResult < 0)
			{
				currMax = index - 1;
				continue;
			}

			if (compResult <= 0)
				return index;

			//	else 0 < compResult
			currMin = index + 1;
		}
		return ~currMin;
	}

}
