package com.lorvotor.controls;

import java.util.HashMap;

/** Named views handed to content while it updates ("Badge", "Owner"). */
class CustomContentUpdateInfo
{
	private HashMap<String, Object> _items = new HashMap<String, Object>();

	public Object getItem(String key)
	{
		return _items.get(key);
	}

	public Object setItem(String key, Object value)
	{
		_items.put(key, value);
		return value;
	}
}
