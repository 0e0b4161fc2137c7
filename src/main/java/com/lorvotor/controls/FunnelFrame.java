package com.lorvotor.controls;

class FunnelFrame 
{
	public FunnelFrame()
	{
		this.setSlices(new SliceInfoList());
	}
	/** *
 *Gets or sets whether inner labels are currently meant to be shown in this frame.
 */
private boolean _innerLabelsShown;
	public boolean setInnerLabelsShown(boolean value)
	{
		this._innerLabelsShown = value;
		return value;
	}

	public boolean getInnerLabelsShown()
	{
		return this._innerLabelsShown;
	}
	/** *
 *Gets or sets whether outer labels are currently meant to be shown in this frame.
 */
private boolean _outerLabelsShown;
	public boolean setOuterLabelsShown(boolean value)
	{
		this._outerLabelsShown = value;
		return value;
	}

	public boolean getOuterLabelsShown()
	{
		return this._outerLabelsShown;
	}
	/** *
 *Gets or sets whether outer labels are currently meant to align on the left in the frame.
 */
private boolean _outerAlignedLeft;
	public boolean setOuterAlignedLeft(boolean value)
	{
		this._outerAlignedLeft = value;
		return value;
	}

	public boolean getOuterAlignedLeft()
	{
		return this._outerAlignedLeft;
	}
	/** *
 *Gets or sets the visual data for slices in the frame.
 */
private SliceInfoList _slices;
	public SliceInfoList setSlices(SliceInfoList value)
	{
		this._slices = value;
		return value;
	}

	public SliceInfoList getSlices()
	{
		return this._slices;
	}
	/** *
 *Gets or sets the uniform width for the outer labels in the frame.
 */
private double _outerLabelWidth;
	public double setOuterLabelWidth(double value)
	{
		this._outerLabelWidth = value;
		return value;
	}

	public double getOuterLabelWidth()
	{
		return this._outerLabelWidth;
	}
	/**
	 * Blends two frames into interpolatedFrame in place, where p is the progress toward nextFrame
	 * (0 gives previousFrame, 1 gives nextFrame). The label flags are not blended; they come from
	 * nextFrame for any p. Only the outer label width is blended linearly. For example, widths 100
	 * and 200 at p = 0.25 give 100 * 0.75 + 200 * 0.25 = 125.
	 */
	public static void interpolate(FunnelFrame interpolatedFrame, FunnelFrame previousFrame, FunnelFrame nextFrame, double p)
	{
		double q = 1.0 - p; //The remaining progress needed to reach next frame.
			//Interpolate overall properties.					
		interpolatedFrame.setInnerLabelsShown(nextFrame.getInnerLabelsShown());
		interpolatedFrame.setOuterAlignedLeft(nextFrame.getOuterAlignedLeft());
		interpolatedFrame.setOuterLabelsShown(nextFrame.getOuterLabelsShown());
		interpolatedFrame.setOuterLabelWidth(previousFrame.getOuterLabelWidth() * q + nextFrame.getOuterLabelWidth() * p);
			//Handle case where previous or next frames have more slice data than the other.				
		int minCount = previousFrame.getSlices().getCount(); //The number of slices in the previous frame.
		int maxCount = nextFrame.getSlices().getCount(); //The number of slices in the next frame.
		int count = Math.max(minCount, maxCount); //The number of slices the interpolated frame must hold.					

		// Resize the target list to exactly count slots. Added slots start as null array elements,
		// and the loops below assign every index from 0 to count - 1.
		if (interpolatedFrame.getSlices().getCount() < count)
		{
			interpolatedFrame.getSlices().insertRange(interpolatedFrame.getSlices().getCount(), new SliceInfo[count - interpolatedFrame.getSlices().getCount()]);
		}
		if (interpolatedFrame.getSlices().getCount() > count)
		{
			interpolatedFrame.getSlices().removeRange(count, interpolatedFrame.getSlices().getCount() - count);
		}
			//While there's slices in the previous frame and the next frame, interpolate between them.					
		for(int i = 0;i < Math.min(minCount, maxCount);i++)
		{
			interpolatedFrame.getSlices().inner[i] = SliceInfo.interpolate(interpolatedFrame.getSlices().inner[i], previousFrame.getSlices().inner[i], nextFrame.getSlices().inner[i], p, q);
		}
			//If though, the next frame has more slices than the previous frame.					
		if (minCount < maxCount)
		{
			// Slices that exist only in nextFrame grow out of the last previous slice. When
			// previousFrame is empty they grow from a default SliceInfo.
			SliceInfo info = minCount > 0?previousFrame.getSlices().inner[minCount - 1]:new SliceInfo();
			for(int i = minCount;i < maxCount;i++)
			{
				interpolatedFrame.getSlices().inner[i] = SliceInfo.interpolate(interpolatedFrame.getSlices().inner[i], info, nextFrame.getSlices().inner[i], p, q);
			}
		}
			//Otherwise, the previous frame has more slices than the next frame.					
		if (minCount > maxCount)
		{
			// Slices that exist only in previousFrame collapse into the last next slice. When
			// nextFrame is empty they collapse into a default SliceInfo.
			SliceInfo info = maxCount > 0?nextFrame.getSlices().inner[maxCount - 1]:new SliceInfo();
			for(int i = maxCount;i < minCount;i++)
			{
				interpolatedFrame.getSlices().inner[i] = SliceInfo.interpolate(interpolatedFrame.getSlices().inner[i], previousFrame.getSlices().inner[i], info, p, q);
			}
		}
	}

}
