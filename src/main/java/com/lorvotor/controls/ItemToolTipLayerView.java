/*
 * Manages the pooled pointer-tooltip containers for a chart's item tooltip layer. onInit builds a
 * pool whose create/activate/deactivate/destroy callbacks route to the private container methods.
 * Containers are added to the visible-tooltip list on creation and removed on destruction.
 * configureTooltip, getTooltipSize and moveTooltip fill, measure and place a container in that
 * order. renderOverride and exportViewShapes then draw or export the placed tooltips. The pool
 * exists only after onInit, so destroy and exportViewShapes depend on onInit having run first.
 */
package com.lorvotor.controls;

/**
* @hidden
*/
class ItemToolTipLayerView extends AnnotationLayerView
{
	private Pool__1<Object> _containerPool;
	private Object _htmlTest;
	private ItemToolTipLayerImplementation _itemTooltipModel;
	private List__1<PointerTooltip> _visibleTooltips;
	/**
	 * A single update-info instance is shared by every configureTooltip call instead of being
	 * allocated per tooltip.
	 */
	private CustomContentUpdateInfo _updateInfo = new CustomContentUpdateInfo();
	/**
	 * The container pool is not created here but in onInit, so getContainerPool returns null until
	 * onInit runs; only the visible-tooltip list exists after construction.
	 */
	public ItemToolTipLayerView(ItemToolTipLayerImplementation model)
	{
		super(model);
		this.setItemTooltipModel(model);
		this.setVisibleTooltips(new List__1<PointerTooltip>(new TypeInfo(PointerTooltip.class)));
	}

	protected ItemToolTipLayerImplementation setItemTooltipModel(ItemToolTipLayerImplementation value)
	{
		this._itemTooltipModel = value;
		return value;
	}

	protected ItemToolTipLayerImplementation getItemTooltipModel()
	{
		return this._itemTooltipModel;
	}

	public Pool__1<Object> setContainerPool(Pool__1<Object> value)
	{
		this._containerPool = value;
		return value;
	}

	public Pool__1<Object> getContainerPool()
	{
		return this._containerPool;
	}

	/**
	* @hidden
	* 
	*/
	public void onInit()
	{
		super.onInit();
		// The anonymous object's invoke builds the pool inline and wires its four lifecycle
		// callbacks to this view's container methods, so the pool never creates or disposes
		// tooltips itself.
		this.setContainerPool((new Object()
		{
			public Pool__1<Object> invoke()
			{
				Pool__1<Object> pool = new Pool__1<Object>(new TypeInfo(Object.class));
				(pool).setCreate(new Func__1<Object>(this, "Lorvotor.Controls.Charts.ItemToolTipLayerView.ContainerCreate")
				{
					@Override
					public Object invoke()
					{
						return ItemToolTipLayerView.this.containerCreate();
					}

				});

				(pool).setActivate(new Action__1<Object>(this, "Lorvotor.Controls.Charts.ItemToolTipLayerView.ContainerActivate")
				{
					@Override
					public void invoke(Object arg1)
					{
						containerActivate(arg1);
					}

				});

				(pool).setDisactivate(new Action__1<Object>(this, "Lorvotor.Controls.Charts.ItemToolTipLayerView.ContainerDisactivate")
				{
					@Override
					public void invoke(Object arg1)
					{
						containerDisactivate(arg1);
					}

				});

				(pool).setDestroy(new Action__1<Object>(this, "Lorvotor.Controls.Charts.ItemToolTipLayerView.ContainerDestroy")
				{
					@Override
					public void invoke(Object arg1)
					{
						containerDestroy(arg1);
					}

				});

				return pool;
			}

		}).invoke());
	}

	/**
	* @hidden
	* 
	*/
	public void destroy()
	{
		super.destroy();
		// Both the active and the inactive containers must be destroyed, because the pool keeps
		// them in separate lists; clearing the pool afterwards drops its references to them.
		for (int i = 0; i < this.getContainerPool().getActive().getCount(); i++) {
			(((PointerTooltip)this.getContainerPool().getActive().inner[i])).destroy();
		}

		for (int j = 0; j < this.getContainerPool().getInactive().getCount(); j++) {
			(((PointerTooltip)this.getContainerPool().getInactive().inner[j])).destroy();
		}

		this.getContainerPool().clear();
	}

	protected List__1<PointerTooltip> setVisibleTooltips(List__1<PointerTooltip> value)
	{
		this._visibleTooltips = value;
		return value;
	}

	protected List__1<PointerTooltip> getVisibleTooltips()
	{
		return this._visibleTooltips;
	}

	private Object containerCreate()
	{
		PointerTooltip container = new PointerTooltip();
		// Each new tooltip gets the viewer's container factories, so it needs the model's series
		// viewer and its view to be non-null at creation time.
		container.getView().setCreateCustomRenderingContainer(this.getModel().getSeriesViewer().getView().getViewManager().getCreateCustomRenderingContainer());
		container.getView().setCreateRelativeToolTipContainer(this.getModel().getSeriesViewer().getView().getViewManager().getCreateRelativeToolTipContainer());
		// New containers start collapsed and stay hidden until moveTooltip makes them visible.
		container.setVisibility(Visibility.COLLAPSED);
		container.setEventSink(this.getModel().getSeriesViewer().getView().getEventProxy());
			// Every created container joins the visible list whether shown or collapsed, and
			// leaves it only in containerDestroy; renderOverride walks this list.
			this.getVisibleTooltips().add(container);
		return container;
	}

	private void containerActivate(Object container)
	{
		// Activation changes nothing beyond the cast, so a reused container stays collapsed until
		// it is moved.
		PointerTooltip tooltip = (PointerTooltip)container;
	}

	private void containerDisactivate(Object container)
	{
		PointerTooltip p = (PointerTooltip)container;
		// Collapsing on deactivation keeps a container returned to the pool from being drawn or
		// exported.
		p.setVisibility(Visibility.COLLAPSED);
	}

	private void containerDestroy(Object container)
	{
		PointerTooltip p = (PointerTooltip)container;
		// Tear-down clears the rendering factory, unbinds the tooltip and drops its content before
		// removing it from the visible list.
		p.getView().setCreateCustomRenderingContainer(null);
		p.unbind();
		p.setContent(null);
		this.getVisibleTooltips().removeObject(container);
	}

	protected Object setHtmlTest(Object value)
	{
		this._htmlTest = value;
		return value;
	}

	protected Object getHtmlTest()
	{
		return this._htmlTest;
	}

	/**
	* @hidden
	*/
	public boolean configureTooltip(SeriesImplementation series, Object container, Object obj, DataContext context)
	{
			PointerTooltip p = (PointerTooltip)container;
		CustomContent t = (CustomContent)obj;

		// A null content object is passed through to setContent, which clears the tooltip, and
		// updateContent is skipped.
		if (t == null)
		{ 

		}
		else
		{
			t.updateContent(context.toExternalContext(), this._updateInfo);
		}
		// The method always returns true after assigning content.
		p.setContent(t);
		return true;
	}

	/**
	* @hidden
	*/
	public Size getTooltipSize(Object container, Object obj, DataContext context)
	{
		PointerTooltip p = (PointerTooltip)container;
		CustomContent content = (CustomContent)p.getContent();
		Size availableSize = new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
		// The pointer is collapsed while measuring against an unbounded size, so the result is the
		// content size without the pointer, and it is made visible again afterwards.
		p.setPointerVisibility(Visibility.COLLAPSED);
		Size size = p.measureCore(new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
		p.setPointerVisibility(Visibility.VISIBLE);
		return size;


	}

	/**
	* @hidden
	*/
	public void moveTooltip(Object container, double x, double y, double pointerPosX, double pointerPosY)
	{
		PointerTooltipStyle style = null;
		if (this.getModel().getSeriesViewer() != null )
		{
		}
		PointerTooltip p = (PointerTooltip)container;
		// The style set here is null, because nothing in this method assigns style before this
		// line.
		p.setPointerTooltipStyle(style);
		p.setPointerPosition(new Point(pointerPosX, pointerPosY));
		p.setVisibility(Visibility.VISIBLE);
		p.setCanvasLeft(x);
		p.setCanvasTop(y);
	}

	/**
	* @hidden
	*/
	public void hideContainer(Object container)
	{
		// A null container is ignored rather than cast.
		if ((container) != null)
		{
			PointerTooltip p = (PointerTooltip)container;
			p.setVisibility(Visibility.COLLAPSED);
		}
	}

	/**
	* @hidden
	* 
	*/
	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		// Tooltips are drawn only in the visual pass, not in the hit-test pass.
		if ( !isHitContext)
		{
			double outerOffsetX = 0;
			double outerOffsetY = 0;
			SeriesViewerImplementation seriesViewer = this.getModel().getSeriesViewer();
			if ( seriesViewer != null)
			{
				// The viewer's container offsets shift every tooltip; for example, offsets of 10
				// by 5 render a tooltip at canvas 100, 40 at 110, 45. With no series viewer both
				// offsets stay 0.
				Size offsets = seriesViewer.getView().getViewManager().getContainerOffsets();
				outerOffsetX += offsets.getWidth();
				outerOffsetY += offsets.getHeight();
			}
			for (int i = 0; i < this.getVisibleTooltips().getCount(); i++) {
				this.getVisibleTooltips().inner[i].render(this.getVisibleTooltips().inner[i].getCanvasLeft() + outerOffsetX, this.getVisibleTooltips().inner[i].getCanvasTop() + outerOffsetY);
			}
		}
	}

	/**
	* @hidden
	* 
	*/
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		IEnumerator__1<Object> en = this.getContainerPool().getActive().getEnumerator();
		while (en.moveNext())
		{
			Object tooltip = en.getCurrent();
			// Only the pool's active containers that are currently visible are exported. Their
			// canvas position becomes the offset, and each gets an empty category-name list.
			if ((((FrameworkElement)tooltip).getVisibility()) == Visibility.VISIBLE)
			{
				PointerTooltip t = (PointerTooltip)tooltip;
				PointerTooltipVisualData vd = t.exportVisualData();
				vd.setOffsetX(t.getCanvasLeft());
				vd.setOffsetY(t.getCanvasTop());
				vd.setCategoryNames(new List__1<String>(new TypeInfo(String.class)));
				svd.getPointerTooltips().add(vd);
			}
		}
	}

}
