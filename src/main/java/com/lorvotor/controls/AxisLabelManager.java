package com.lorvotor.controls;

class AxisLabelManager
{
	private AxisImplementation _axis;
	
	// _axis is returned
	public AxisImplementation setAxis(AxisImplementation value)
	{
		this._axis = value;
		return value;
	}
	public AxisImplementation getAxis()
	{
		return this._axis;
	}
	private AxisLabelPanelBase _targetPanel;
	
	// _targetPanel is returned
	public AxisLabelPanelBase setTargetPanel(AxisLabelPanelBase value)
	{
		this._targetPanel = value;
		return value;
	}
	public AxisLabelPanelBase getTargetPanel()
	{
		return this._targetPanel;
	}
	// _labelDataContext List of all objects used in the DataContext of
	// label textblocks
	private List__1<Object> _labelDataContext;
	
	// _labelDataContext is returned
	public List__1<Object> setLabelDataContext(List__1<Object> value)
	{
		this._labelDataContext = value;
		return value;
	}
	public List__1<Object> getLabelDataContext()
	{
		return this._labelDataContext;
	}
	// _labelPositions List of all positions of labels
	private List__1<LabelPosition> _labelPositions;
	
	// _labelPositions is returned
	public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
	{
		this._labelPositions = value;
		return value;
	}
	public List__1<LabelPosition> getLabelPositions()
	{
		return this._labelPositions;
	}
	// action invoked by floatPanel with the crossing value; does nothing by default
	private Action__1<Double> _floatPanelAction;
	
	// _floatPanelAction is returned
	public Action__1<Double> setFloatPanelAction(Action__1<Double> value)
	{
		this._floatPanelAction = value;
		return value;
	}
	public Action__1<Double> getFloatPanelAction()
	{
		return this._floatPanelAction;
	}
	/**
	* Creates an instance of a 'AxisLabelManager'.
	*/
	public AxisLabelManager()
	{
		// A no-op default means floatPanel can always invoke the action without a null check until
		// a real action is assigned.
		this.setFloatPanelAction(new Action__1<Double>()
		{
			@Override
			public void invoke(Double crossing)
			{
			}
		});
	}
	/**
	* 
	* Clears the labels
	* 
	*/
	public void clear(Rect windowRect, Rect viewportRect)
	{
		// Needs the axis, the target panel and both lists to be set. It empties the lists and
		// pushes the axis and both rects to the panel before deciding what happens to the text
		// blocks.
		this.getLabelDataContext().clear();
		this.getLabelPositions().clear();
		this.getTargetPanel().setAxis(this.getAxis());
		this.getTargetPanel().setWindowRect(windowRect);
		this.getTargetPanel().setViewportRect(viewportRect);
		// We don't support labels if our rendering rect goes to zero in
		// either width or height.
		if (viewportRect.getIsEmpty() || windowRect.getIsEmpty())
		{
			// Forcing the count to zero here makes the next check also clear the panel's children.
			this.setTextBlockCount(0);
		}
		// Children are removed only when no text blocks remain. Otherwise the existing children
		// stay in the panel.
		if (this.getAxis().getTextBlocks().getCount() == 0)
		{
			this.getTargetPanel().getChildren().clear();
		}
	}
	/**
	* 
	* Adds a label
	* 
	* @param labelObject
	* @param position
	*/
	public void addLabelObject(Object labelObject, LabelPosition position)
	{
		// The data context and the position are appended together, so the two lists stay aligned
		// by index.
		this.getLabelDataContext().addObject(labelObject);
		this.getLabelPositions().add(position);
	}
	/**
	* Updates the panel given
	* 
	*/
	public void updateLabelPanel()
	{
		// Passes the manager's own list references to the panel.
		this.getTargetPanel().setLabelDataContext(this.getLabelDataContext());
		this.getTargetPanel().setLabelPositions(this.getLabelPositions());
	}
	/**
	* Bind a label to the framework element
	* 
	* @param label
	*/
	public static void bindLabel(FrameworkElement label)
	{
	}
	/**
	* Bind a title label to the framework element
	* 
	* @param label
	*/
	public static void bindTitleLabel(FrameworkElement label)
	{
	}
	/**
	* 
	* Adds an label for use in the panel
	* 
	* @param label
	*/
	public void addLabel(FrameworkElement label)
	{
		this.getTargetPanel().getChildren().add(label);
	}
	/**
	* Sets the interval for labels to be placed upon
	* 
	* @param interval
	*/
	public void setLabelInterval(double interval)
	{
		this.getTargetPanel().setInterval(interval);
	}
	/**
	* 
	* Floats the label panel
	* 
	* @param crossingValue
	*/
	public void floatPanel(double crossingValue)
	{
		this.getFloatPanelAction().invoke(crossingValue);
	}
	/**
	* 
	* Gets a textblock used for the text position at the specified index
	* 
	* @param index
	*/
	public FrameworkElement getTextBlock(int index)
	{
		return this.getAxis().getTextBlocks().getItem(index);
	}
	/**
	* 
	* Sets the count of the textblocks currently active
	* 
	* @param count
	*/
	public void setTextBlockCount(int count)
	{
		// A null axis is tolerated here, unlike clear and resetLabels, which dereference it.
		if (this.getAxis() != null)
		{
			this.getAxis().getTextBlocks().setCount(count);
		}
	}
	/**
	* 
	* Determines if the labels are hidden
	* 
	*/
	public boolean getLabelsHidden()
	{
		// False when there is no axis or no label settings. Any visibility other than VISIBLE
		// counts as hidden.
		return this.getAxis() != null && this.getAxis().getLabelSettings() != null && this.getAxis().getLabelSettings().getVisibility() != com.lorvotor.controls.Visibility.VISIBLE;
	}
	/**
	* 
	* Resets all labels
	* 
	*/
	public void resetLabels()
	{
		// Zeroes the axis text block count and also empties the label panel's own text block
		// collection.
		this.getAxis().getTextBlocks().setCount(0);
		this.getAxis().getLabelPanel().getTextBlocks().clear();
	}

}
