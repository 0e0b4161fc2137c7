package com.lorvotor.controls;

/**
 * Keeps reusable items: setCount(n) leaves n active items, taking them from the inactive ones or
 * creating new ones, and moves the surplus to the inactive list. getItem(i) grows the count to
 * reach i. The create, activate, disactivate and destroy delegates are the caller's hooks.
 */
public class Pool__1<T> implements IHasTypeParameters
{
	protected TypeInfo __t;
	private List__1<T> _active;
	private List__1<T> _inactive;
	private Func__1<T> _create;
	private Action__1<T> _activate;
	private Action__1<T> _disactivate;
	private Action__1<T> _destroy;

	public Pool__1(TypeInfo __t)
	{
		this.__t = __t;
		_active = new List__1<T>(__t);
		_inactive = new List__1<T>(__t);
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(Pool__1.class);
		ret.typeParameters = new TypeInfo[] { __t };
		return ret;
	}

	public Func__1<T> setCreate(Func__1<T> value)
	{
		_create = value;
		return value;
	}


	public Action__1<T> setActivate(Action__1<T> value)
	{
		_activate = value;
		return value;
	}


	public Action__1<T> setDisactivate(Action__1<T> value)
	{
		_disactivate = value;
		return value;
	}


	public Action__1<T> setDestroy(Action__1<T> value)
	{
		_destroy = value;
		return value;
	}


	public List__1<T> getActive()
	{
		return _active;
	}

	public List__1<T> getInactive()
	{
		return _inactive;
	}

	public int getCount()
	{
		return _active.getCount();
	}

	public int setCount(int value)
	{
		while (_active.getCount() < value)
		{
			T item;
			if (_inactive.getCount() > 0)
			{
				item = _inactive.getItem(_inactive.getCount() - 1);
				_inactive.removeAt(_inactive.getCount() - 1);
			}
			else
			{
				item = _create.invoke();
			}
			_active.add(item);
			if (_activate != null)
			{
				_activate.invoke(item);
			}
		}
		while (_active.getCount() > value)
		{
			T item = _active.getItem(_active.getCount() - 1);
			_active.removeAt(_active.getCount() - 1);
			_inactive.add(item);
			if (_disactivate != null)
			{
				_disactivate.invoke(item);
			}
		}
		return value;
	}

	public T getItem(int index)
	{
		if (index >= _active.getCount())
		{
			setCount(index + 1);
		}
		return _active.getItem(index);
	}

	/**
	 * Destroys every item, active and inactive, and empties the pool.
	 */
	public void clear()
	{
		setCount(0);
		if (_destroy != null)
		{
			for (int i = 0; i < _inactive.getCount(); i++)
			{
				_destroy.invoke(_inactive.getItem(i));
			}
		}
		_inactive.clear();
	}
}
