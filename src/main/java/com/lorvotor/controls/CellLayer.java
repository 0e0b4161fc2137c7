package com.lorvotor.controls;

/**
 * The models of one drawing layer, keyed by path. Removing a model frees its slot, flagged in the
 * removed list, and a later add reuses it, so the value list can hold holes.
 */
public class CellLayer
{
	private List__1<CellModel> _valueList = new List__1<CellModel>(new TypeInfo(CellModel.class));
	private List__1<Boolean> _removedList = new List__1<Boolean>(new TypeInfo(Boolean.class));
	private Dictionary__2<IGCellPath, Integer> _slots = new Dictionary__2<IGCellPath, Integer>(new TypeInfo(IGCellPath.class), new TypeInfo(Integer.class));
	private IntList _freeSlots = new IntList();

	public List__1<CellModel> getValueList()
	{
		return _valueList;
	}

	public List__1<Boolean> getRemovedList()
	{
		return _removedList;
	}

	/**
	 * The live models, in slot order.
	 */
	public IEnumerable__1<CellModel> getValues()
	{
		List__1<CellModel> ret = new List__1<CellModel>(new TypeInfo(CellModel.class));
		for (int i = 0; i < _valueList.getCount(); i++)
		{
			if (!_removedList.inner[i])
			{
				ret.add(_valueList.inner[i]);
			}
		}
		return ret;
	}

	public IEnumerable__1<IGCellPath> getKeys()
	{
		return _slots.getKeys();
	}

	public boolean containsPath(IGCellPath path)
	{
		return _slots.containsKey(path);
	}

	public CellModel getModel(IGCellPath path)
	{
		return _slots.containsKey(path) ? _valueList.inner[_slots.getItem(path)] : null;
	}

	/**
	 * Replaces any model already held at the same path.
	 */
	public void add(CellModel model)
	{
		remove(model.getPath());
		int slot;
		if (_freeSlots.getCount() > 0)
		{
			slot = _freeSlots.getItem(_freeSlots.getCount() - 1);
			_freeSlots.removeAt(_freeSlots.getCount() - 1);
			_valueList.inner[slot] = model;
			_removedList.inner[slot] = false;
		}
		else
		{
			slot = _valueList.getCount();
			_valueList.add(model);
			_removedList.add(false);
		}
		_slots.add(model.getPath(), slot);
	}

	public boolean remove(IGCellPath path)
	{
		if (!_slots.containsKey(path))
		{
			return false;
		}
		int slot = _slots.getItem(path);
		_slots.removeKey(path);
		_valueList.inner[slot] = null;
		_removedList.inner[slot] = true;
		_freeSlots.add(slot);
		return true;
	}

	public void clear()
	{
		_valueList.clear();
		_removedList.clear();
		_slots.clear();
		_freeSlots.clear();
	}
}
