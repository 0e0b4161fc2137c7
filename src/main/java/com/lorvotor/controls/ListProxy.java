/*
 * Presents a java.util.List through the non-generic IList interface by forwarding each call to the
 * wrapped list, which is held rather than copied, so changes show on both sides. It always reports
 * itself as resizable and writable.
 */
package com.lorvotor.controls;

import java.util.List;

class ListProxy implements IList {
	private List _inner;
	
	public ListProxy(List inner) {
		_inner = inner;
	}
	
	public boolean getIsFixedSize() {
		return false;
	}
	
	public boolean getIsReadOnly() {
		return false;
	}
	
	public Object setItemObject(int index, Object value) {
		return _inner.set(index, value);
	}
	
	public Object getItemObject(int index) {
		return _inner.get(index);
	}
	
	public int addObject(Object value) {
		_inner.add(value);
		// the new item is appended, so its index is the last one
		return _inner.size() - 1;
	}
	
	public void clear() {
		_inner.clear();
	}
	
	public boolean containsObject(Object value) {
		return _inner.contains(value);
	}
	
	public int indexOfObject(Object value) {
		return _inner.indexOf(value);
	}
	
	public void insertObject(int index, Object value) {
		_inner.add(index, value);
	}
	
	public void removeObject(Object value) {
		_inner.remove(value);
	}
	
	public void removeAt(int index) {
		// The int argument selects List.remove(int), removing by position, while removeObject uses
		// remove(Object).
		_inner.remove(index);
	}
	
	public int getCount() {
		return _inner.size();
	}
	
	public IEnumerator getEnumeratorObject() {
		return new IteratorWrapper__1<Object>(new TypeInfo(Object.class), _inner.iterator());
	}
}
