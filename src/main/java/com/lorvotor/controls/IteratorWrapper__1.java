/*
 * Generic form of the iterator adapter: it wraps a typed java.util.Iterator as an IEnumerator__1
 * and keeps the element TypeInfo passed at construction. getTypeInfo builds a new descriptor on
 * each call, recording IEnumerator__1 of that element type as the single base type.
 */
package com.lorvotor.controls;

import java.util.Iterator;

/**
* @hidden
*/
class IteratorWrapper__1<T> implements IEnumerator__1<T>, IHasTypeParameters
{
	protected TypeInfo __t;
	private T _currrent;
	private Iterator<T> _iterator;
	public TypeInfo getTypeInfo()
	{
		// The element TypeInfo supplied to the constructor fills both the base type's parameter
		// and this type's own parameter.
		TypeInfo baseType0 = new TypeInfo(IEnumerator__1.class, new TypeInfo[]{ __t});
		TypeInfo ret = new TypeInfo(IteratorWrapper__1.class);
		ret.baseTypeInfos = new TypeInfo[1];
		ret.baseTypeInfos[0] = baseType0;
		ret.typeParameters = new TypeInfo[]{ __t};
		return ret;
	}
	public IteratorWrapper__1(TypeInfo __t, Iterator<T> iterator)
	{
		this.__t = __t;
		this._currrent = null;
		_iterator = iterator;
	}

	/**
	 * Returns null before the first successful moveNext, and the last element once the iterator is
	 * exhausted.
	 */
	public T getCurrent()
	{
		return _currrent;
	}

	public Object getCurrentObject()
	{
		return _currrent;
	}
	/**
	* @hidden
	* 
	*/
	public boolean moveNext()
	{
		boolean hasNext;
		if (_iterator.hasNext() == false)
		{
			hasNext = false;
		}
		else
		{
			_currrent = _iterator.next();
			hasNext = true;
		}
		return hasNext;
	}

	/**
	* @hidden
	* 
	*/
	public void reset()
	{
		// Rewinding is impossible because a plain Iterator cannot restart.
		throw new NotImplementedException();
	}

}
