/*
 * Animation frame for the item tooltip layer, holding per-tooltip lists of coordinates, actual
 * coordinates, sizes, leader brushes, tooltip objects, data contexts and containers. The
 * constructor creates each list empty, so a new frame never exposes a null list. interpolate fills
 * this frame from two other frames at a given progress. Numeric lists and brushes are blended,
 * while the object-valued lists use callbacks that ignore progress. Each setter returns the value
 * it stored.
 */
package com.lorvotor.controls;

/**
* @hidden
*/
class ItemTooltipLayerFrame extends Frame
{
	private DoubleList _actualTooltipXCoords;
	private DoubleList _actualTooltipYCoords;
	private List__1<Brush> _leaderBrushes;
	private List__1<Object> _tooltipContainers;
	private List__1<Object> _tooltipDataContexts;
	private DoubleList _tooltipHeights;
	private List__1<Object> _tooltipObjects;
	private DoubleList _tooltipWidths;
	private DoubleList _tooltipXCoords;
	private DoubleList _tooltipYCoords;

	/**
	* @hidden
	*/
	public DoubleList setTooltipYCoords(DoubleList value)
	{
		this._tooltipYCoords = value;
		return value;
	}

	/**
	* @hidden
	*/
	public DoubleList getTooltipYCoords()
	{
		return this._tooltipYCoords;
	}

	/**
	* @hidden
	*/
	public DoubleList setTooltipXCoords(DoubleList value)
	{
		this._tooltipXCoords = value;
		return value;
	}

	/**
	* @hidden
	*/
	public DoubleList getTooltipXCoords()
	{
		return this._tooltipXCoords;
	}

	/**
	* @hidden
	*/
	public DoubleList setActualTooltipYCoords(DoubleList value)
	{
		this._actualTooltipYCoords = value;
		return value;
	}

	/**
	* @hidden
	*/
	public DoubleList getActualTooltipYCoords()
	{
		return this._actualTooltipYCoords;
	}

	/**
	* @hidden
	*/
	public DoubleList setActualTooltipXCoords(DoubleList value)
	{
		this._actualTooltipXCoords = value;
		return value;
	}

	/**
	* @hidden
	*/
	public DoubleList getActualTooltipXCoords()
	{
		return this._actualTooltipXCoords;
	}

	/**
	* @hidden
	*/
	public List__1<Object> setTooltipObjects(List__1<Object> value)
	{
		this._tooltipObjects = value;
		return value;
	}

	/**
	* @hidden
	*/
	public List__1<Object> getTooltipObjects()
	{
		return this._tooltipObjects;
	}

	/**
	* @hidden
	*/
	public List__1<Object> setTooltipDataContexts(List__1<Object> value)
	{
		this._tooltipDataContexts = value;
		return value;
	}

	/**
	* @hidden
	*/
	public List__1<Object> getTooltipDataContexts()
	{
		return this._tooltipDataContexts;
	}

	/**
	* @hidden
	*/
	public List__1<Object> setTooltipContainers(List__1<Object> value)
	{
		this._tooltipContainers = value;
		return value;
	}

	/**
	* @hidden
	*/
	public List__1<Object> getTooltipContainers()
	{
		return this._tooltipContainers;
	}

	/**
	* @hidden
	*/
	public DoubleList setTooltipWidths(DoubleList value)
	{
		this._tooltipWidths = value;
		return value;
	}

	/**
	* @hidden
	*/
	public DoubleList getTooltipWidths()
	{
		return this._tooltipWidths;
	}

	/**
	* @hidden
	*/
	public DoubleList setTooltipHeights(DoubleList value)
	{
		this._tooltipHeights = value;
		return value;
	}

	/**
	* @hidden
	*/
	public DoubleList getTooltipHeights()
	{
		return this._tooltipHeights;
	}

	/**
	* @hidden
	*/
	public List__1<Brush> setLeaderBrushes(List__1<Brush> value)
	{
		this._leaderBrushes = value;
		return value;
	}

	/**
	* @hidden
	*/
	public List__1<Brush> getLeaderBrushes()
	{
		return this._leaderBrushes;
	}

	/**
	* @hidden
	*/
	public ItemTooltipLayerFrame()
	{
		this.setTooltipYCoords(new DoubleList());
		this.setTooltipXCoords(new DoubleList());
		this.setActualTooltipYCoords(new DoubleList());
		this.setActualTooltipXCoords(new DoubleList());
		this.setTooltipObjects(new List__1<Object>(new TypeInfo(Object.class)));
		this.setTooltipDataContexts(new List__1<Object>(new TypeInfo(Object.class)));
		this.setTooltipContainers(new List__1<Object>(new TypeInfo(Object.class)));
		this.setTooltipWidths(new DoubleList());
		this.setTooltipHeights(new DoubleList());
		this.setLeaderBrushes(new List__1<Brush>(new TypeInfo(Brush.class)));
	}

	/**
	* @hidden
	* 
	*/
	public void interpolate(float progress, Frame min, Frame max)
	{
		// Both bounds are cast, so passing any other Frame subclass throws ClassCastException.
		ItemTooltipLayerFrame mn = (ItemTooltipLayerFrame)min;
		ItemTooltipLayerFrame mx = (ItemTooltipLayerFrame)max;
		// The six numeric lists go through the inherited interpolate overload. Each is filled from
		// the matching lists of min and max at the same progress.
		interpolate(this.getTooltipYCoords(), progress, mn.getTooltipYCoords(), mx.getTooltipYCoords());
		interpolate(this.getTooltipXCoords(), progress, mn.getTooltipXCoords(), mx.getTooltipXCoords());
		interpolate(this.getActualTooltipYCoords(), progress, mn.getActualTooltipYCoords(), mx.getActualTooltipYCoords());
		interpolate(this.getActualTooltipXCoords(), progress, mn.getActualTooltipXCoords(), mx.getActualTooltipXCoords());
		interpolate(this.getTooltipWidths(), progress, mn.getTooltipWidths(), mx.getTooltipWidths());
		interpolate(this.getTooltipHeights(), progress, mn.getTooltipHeights(), mx.getTooltipHeights());
		// Leader brushes are blended in RGB mode, so colours move channel by channel between the
		// two frames.
		interpolate(this.getLeaderBrushes(), progress, mn.getLeaderBrushes(), mx.getLeaderBrushes(), InterpolationMode.RGB);
		// Object-valued entries cannot be blended, so the callback returns maxVal whatever the
		// progress; at progress 0.3 an entry still takes the max frame's object.
		InterpolationUtil.interpolateValues(new TypeInfo(Object.class), this.getTooltipObjects(), progress, mn.getTooltipObjects(), mx.getTooltipObjects(), 
		new Func__1<Object>()
			{
				@Override
				@SuppressWarnings("unchecked")
				public Object invoke()
				{
						// This factory callback supplies null wherever the interpolation utility
						// asks for a fresh entry.
						return null;
				}

			}, new Func__5<Double, Double, Object, Object, Object>()
			{
				@SuppressWarnings("unchecked")
				@Override
				public Object invoke(Double ip, Double iq, Object minVal, Object maxVal)
				{
						return maxVal;
				}

			});
		// Data contexts follow the same rule as tooltip objects and always come from the max
		// frame.
		InterpolationUtil.interpolateValues(new TypeInfo(Object.class), this.getTooltipDataContexts(), progress, mn.getTooltipDataContexts(), mx.getTooltipDataContexts(), 
		new Func__1<Object>()
			{
				@Override
				@SuppressWarnings("unchecked")
				public Object invoke()
				{
						return null;
				}

			}, new Func__5<Double, Double, Object, Object, Object>()
			{
				@SuppressWarnings("unchecked")
				@Override
				public Object invoke(Double ip, Double iq, Object minVal, Object maxVal)
				{
						return maxVal;
				}

			});
		// Containers are also taken from the max frame, so the frame always refers to the target
		// frame's containers rather than a mix.
		InterpolationUtil.interpolateValues(new TypeInfo(Object.class), this.getTooltipContainers(), progress, mn.getTooltipContainers(), mx.getTooltipContainers(), 
		new Func__1<Object>()
			{
				@Override
				@SuppressWarnings("unchecked")
				public Object invoke()
				{
						return null;
				}

			}, new Func__5<Double, Double, Object, Object, Object>()
			{
				@SuppressWarnings("unchecked")
				@Override
				public Object invoke(Double ip, Double iq, Object minVal, Object maxVal)
				{
						return maxVal;
				}

			});
	}

}
