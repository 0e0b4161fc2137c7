package com.lorvotor.controls;

/**
 * Draws its registered items on the next frame once scheduled. Items sharing a surface are drawn
 * together in getIndex order (sorted on each draw): all get preRender, then undirty (true only for the first, which
 * clears the surface), then postRender. Schedulers it depends on draw first.
 */
class CanvasRenderScheduler
{
	private List__1<ISchedulableRender> _items = new List__1<ISchedulableRender>(new TypeInfo(ISchedulableRender.class));
	private List__1<CanvasRenderScheduler> _dependsOn = new List__1<CanvasRenderScheduler>(new TypeInfo(CanvasRenderScheduler.class));
	private ComponentProxy _container;
	private boolean _isDisabled;
	private boolean _scheduled;
	private boolean _rendering;
	private final Action _renderAction = new Action(this, "CanvasRenderScheduler.render")
	{
		public void invoke()
		{
			CanvasRenderScheduler.this.render();
		}
	};

	public void register(ISchedulableRender item)
	{
		if (!_items.contains(item))
		{
			_items.add(item);
		}
	}

	public void unRegister(ISchedulableRender item)
	{
		_items.remove(item);
	}

	public List__1<ISchedulableRender> getItems()
	{
		return _items;
	}

	public List__1<CanvasRenderScheduler> getDependsOn()
	{
		return _dependsOn;
	}

	/** The ComponentProxy to draw through; anything else detaches the scheduler. */
	public Object setContainer(Object value)
	{
		if (_container != null)
		{
			_container.removeRenderAction(_renderAction);
		}
		_container = value instanceof ComponentProxy ? (ComponentProxy)value : null;
		if (_container != null)
		{
			_container.addRenderAction(_renderAction);
			if (_scheduled)
			{
				_container.requestInvalidate();
			}
		}
		return value;
	}

	public Object getContainer()
	{
		return _container;
	}

	public boolean setIsDisabled(boolean value)
	{
		_isDisabled = value;
		return value;
	}

	public boolean getIsDisabled()
	{
		return _isDisabled;
	}

	public boolean getIsScheduled()
	{
		return _scheduled;
	}

	public void schedule()
	{
		_scheduled = true;
		if (_container != null)
		{
			_container.requestInvalidate();
		}
	}

	/** The items keep their own contexts, so the contexts only come along for the call. */
	public void schedule(RenderingContext context, RenderingContext hitContext)
	{
		schedule();
	}

	/** The order changed (grid mode): draw again; items are sorted on every draw. */
	public void sortDirty()
	{
		schedule();
	}

	/** Draws now if scheduled and enabled. */
	public void render()
	{
		if (_rendering)
		{
			return;
		}
		_rendering = true;
		try
		{
			for (int i = 0; i < _dependsOn.getCount(); i++)
			{
				if (_dependsOn.inner[i] != null)
				{
					_dependsOn.inner[i].render();
				}
			}
			if (!_scheduled || _isDisabled)
			{
				return;
			}
			_scheduled = false;
			{
				_items.sort(new Func__3<ISchedulableRender, ISchedulableRender, Integer>()
				{
					public Integer invoke(ISchedulableRender a, ISchedulableRender b)
					{
						return Integer.compare(a.getIndex(), b.getIndex());
					}
				});
			}
			Object[] items = _items.asArray();
			for (int i = 0; i < items.length; i++)
			{
				((ISchedulableRender)items[i]).preRender();
			}
			for (int i = 0; i < items.length; i++)
			{
				((ISchedulableRender)items[i]).undirty(i == 0);
			}
			for (int i = 0; i < items.length; i++)
			{
				((ISchedulableRender)items[i]).postRender();
			}
		}
		finally
		{
			_rendering = false;
		}
		if (_scheduled && !_isDisabled && _container != null)
		{
			_container.requestInvalidateLater();
		}
	}
}
