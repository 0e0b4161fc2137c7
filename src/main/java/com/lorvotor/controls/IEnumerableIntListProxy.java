/*
 * Lets an IntList be walked as a sequence of Integers; both the typed and the untyped enumerator
 * are asked of the wrapped list on each call.
 */
package com.lorvotor.controls;

/**
 * Live IEnumerable__1 view of a IntList.
 */
class IEnumerableIntListProxy implements IEnumerable__1<Integer>
{
	private IntList _inner;

	public IEnumerableIntListProxy(IntList inner)
	{
		_inner = inner;
	}

	public IntList getInternalList()
	{
		return _inner;
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(IEnumerableIntListProxy.class);
		// Records IEnumerable__1 with its Integer argument as the base type, which Java erasure
		// would otherwise lose.
		ret.baseTypeInfos = new TypeInfo[] { new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Integer.class) }) };
		return ret;
	}

	public IEnumerator__1<Integer> getEnumerator()
	{
		return _inner.getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
		return _inner.getEnumeratorObject();
	}
}
