package com.lorvotor.controls;

/**
 * Model of a legend: its items (children), its view, the Android view that owns it and the
 * container it shows items in.
 */
class LegendBaseImplementation extends Control
{
	private ObservableCollection__1<UIElement> _children = new ObservableCollection__1<UIElement>(new TypeInfo(UIElement.class));
	private LegendBaseView _view;
	private LegendViewBase _externalObject;

	public LegendBaseImplementation()
	{
		_view = createView();
		onViewCreated(_view);
	}

	public LegendBaseView createView()
	{
		return new LegendBaseView(this);
	}

	public void onViewCreated(LegendBaseView view)
	{
	}

	public LegendBaseView getView()
	{
		return _view;
	}

	public ObservableCollection__1<UIElement> getChildren()
	{
		return _children;
	}

	public LegendViewBase setExternalObject(LegendViewBase value)
	{
		_externalObject = value;
		return value;
	}
	public LegendViewBase getExternalObject()
	{
		return _externalObject;
	}

	/** Hands the container to the view, which makes the item container through its factory. */
	public void provideContainer(ComponentProxy container)
	{
		_view.onContainerProvided(container);
		_view.getViewManager().getContainer();
	}

	/** Adds the item at the end; legends that order their items override this. */
	public void addChildInOrder(UIElement legendItem, SeriesImplementation series)
	{
		if (!_children.contains(legendItem))
		{
			_children.add(legendItem);
		}
	}

	/** One entry per item: its label and its series' look. */
	public LegendVisualData exportVisualData()
	{
		LegendVisualData vd = new LegendVisualData();
		for (int i = 0; i < _children.getCount(); i++)
		{
			ContentControl cc = Caster.dynamicCast(_children.inner[i], ContentControl.class);
			DataContext dc = cc != null ? Caster.dynamicCast(cc.getContent(), DataContext.class) : null;
			LegendItemVisualData item = new LegendItemVisualData();
			if (dc != null)
			{
				item.setLabel(dc.getItemLabel());
				Path badge = new Path();
				badge.setFill(dc.getActualItemBrush());
				badge.setStroke(dc.getOutline());
				badge.setStrokeThickness(dc.getThickness());
				item.setAppearance(PrimitiveAppearanceData.fromShape(badge));
			}
			vd.getItems().add(item);
		}
		if (_externalObject != null)
		{
			vd.setWidth(_externalObject.getWidth());
			vd.setHeight(_externalObject.getHeight());
		}
		return vd;
	}

	public String exportSerializedVisualData()
	{
		return exportVisualData().serialize();
	}
}
