package com.lorvotor.controls;

/** A list of brushes that values are mapped onto; fractional positions blend neighbours. */
class BrushScaleImplementation extends DependencyObject
{
	private BrushCollection _brushes = new BrushCollection();

	public BrushCollection getBrushes()
	{
		return _brushes;
	}

	public BrushCollection setBrushes(BrushCollection value)
	{
		BrushCollection old = _brushes;
		_brushes = value;
		raisePropertyChanged("Brushes", old, value);
		return value;
	}

	/** The brush at the (fractional) index: 1.5 is half way between brushes 1 and 2. */
	public Brush getInterpolatedBrush(double index)
	{
		if (_brushes == null || _brushes.getCount() == 0 || Double.isNaN(index))
		{
			return null;
		}
		int last = _brushes.getCount() - 1;
		double i = Math.max(0, Math.min(last, index));
		int lo = (int)Math.floor(i);
		int hi = Math.min(last, lo + 1);
		double p = i - lo;
		if (p == 0 || lo == hi)
		{
			return _brushes.inner[lo];
		}
		return BrushUtil.getInterpolation(_brushes.inner[lo], p, _brushes.inner[hi], InterpolationMode.RGB);
	}
}
