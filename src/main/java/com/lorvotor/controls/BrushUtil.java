package com.lorvotor.controls;

/** Brush arithmetic on the colours. */
class BrushUtil
{
	/** The brush's colour moved towards white by amount (0 to 1), or towards black when negative. */
	public static Brush getLightened(Brush brush, double amount)
	{
		if (brush == null || brush.getColor() == null)
		{
			return brush;
		}
		Color c = brush.getColor();
		double a = Math.max(-1, Math.min(1, amount));
		int target = a >= 0 ? 255 : 0;
		double f = Math.abs(a);
		Color ret = Color.fromArgb((byte)c.getA(), (byte)Math.round(c.getR() + (target - c.getR()) * f),
			(byte)Math.round(c.getG() + (target - c.getG()) * f), (byte)Math.round(c.getB() + (target - c.getB()) * f));
		Brush b = new Brush();
		b.setColor(ret);
		return b;
	}

	/** The colour p (0 to 1) of the way from min to max, per channel. */
	public static Brush getInterpolation(Brush min, double p, Brush max, InterpolationMode mode)
	{
		if (min == null || min.getColor() == null)
		{
			return max;
		}
		if (max == null || max.getColor() == null)
		{
			return min;
		}
		Color a = min.getColor();
		Color b = max.getColor();
		Color ret = Color.fromArgb((byte)Math.round(a.getA() + (b.getA() - a.getA()) * p), (byte)Math.round(a.getR() + (b.getR() - a.getR()) * p),
			(byte)Math.round(a.getG() + (b.getG() - a.getG()) * p), (byte)Math.round(a.getB() + (b.getB() - a.getB()) * p));
		Brush brush = new Brush();
		brush.setColor(ret);
		return brush;
	}
}
