package com.lorvotor.controls;

/** Numerical routines. */
class Numeric
{
	/**
	 * Second derivatives of the cubic spline through (x(i), y(i)) for i below n, with end slopes
	 * yp1 and ypn (NaN for a natural end). Points with an unknown (NaN) x or y split the data into runs, each fitted on
	 * its own; the unknown points get NaN. Returns a double[] of n values.
	 */
	public static Object safeCubicSplineFit(int n, Func__2<Integer, Double> x, Func__2<Integer, Double> y, double yp1, double ypn)
	{
		double[] u2 = new double[Math.max(0, n)];
		int i = 0;
		while (i < n)
		{
			while (i < n && !known(x, y, i))
			{
				u2[i] = Double.NaN;
				i++;
			}
			int start = i;
			while (i < n && known(x, y, i))
			{
				i++;
			}
			if (i > start)
			{
				fitRun(u2, start, i - start, x, y, yp1, ypn);
			}
		}
		return u2;
	}

	private static boolean known(Func__2<Integer, Double> x, Func__2<Integer, Double> y, int i)
	{
		Double xi = x.invoke(i);
		Double yi = y.invoke(i);
		return xi != null && yi != null && !xi.isNaN() && !yi.isNaN();
	}

	/** The tridiagonal spline solve over one run of known points. */
	private static void fitRun(double[] u2, int start, int count, Func__2<Integer, Double> x, Func__2<Integer, Double> y, double yp1, double ypn)
	{
		if (count < 3)
		{
			for (int k = 0; k < count; k++)
			{
				u2[start + k] = 0;
			}
			return;
		}
		double[] xs = new double[count];
		double[] ys = new double[count];
		for (int k = 0; k < count; k++)
		{
			xs[k] = x.invoke(start + k);
			ys[k] = y.invoke(start + k);
		}
		double[] u = new double[count];
		double[] y2 = new double[count];
		if (Double.isNaN(yp1))
		{
			y2[0] = 0;
			u[0] = 0;
		}
		else
		{
			y2[0] = -0.5;
			u[0] = (3.0 / (xs[1] - xs[0])) * ((ys[1] - ys[0]) / (xs[1] - xs[0]) - yp1);
		}
		for (int k = 1; k < count - 1; k++)
		{
			double sig = (xs[k] - xs[k - 1]) / (xs[k + 1] - xs[k - 1]);
			double p = sig * y2[k - 1] + 2.0;
			y2[k] = (sig - 1.0) / p;
			u[k] = (ys[k + 1] - ys[k]) / (xs[k + 1] - xs[k]) - (ys[k] - ys[k - 1]) / (xs[k] - xs[k - 1]);
			u[k] = (6.0 * u[k] / (xs[k + 1] - xs[k - 1]) - sig * u[k - 1]) / p;
		}
		double qn = 0;
		double un = 0;
		if (!Double.isNaN(ypn))
		{
			qn = 0.5;
			un = (3.0 / (xs[count - 1] - xs[count - 2])) * (ypn - (ys[count - 1] - ys[count - 2]) / (xs[count - 1] - xs[count - 2]));
		}
		y2[count - 1] = (un - qn * u[count - 2]) / (qn * y2[count - 2] + 1.0);
		for (int k = count - 2; k >= 0; k--)
		{
			y2[k] = y2[k] * y2[k + 1] + u[k];
		}
		System.arraycopy(y2, 0, u2, start, count);
	}
}
