/*
 * Lets a DoubleList be walked as a sequence of Doubles; both the typed and the untyped enumerator
 * are asked of the wrapped list on each call.
 */
package com.lorvotor.controls;

/**
 * Live IEnumerable__1 view of a DoubleList.
 */
class IEnumerableDoubleListProxy implements IEnumerable__1<Double>
{
	private DoubleList _inner;

	public IEnumerableDoubleListProxy(DoubleList inner)
	{
		_inner = inner;
	}

	public DoubleList getInternalList()
	{
		return _inner;
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(IEnumerableDoubleListProxy.class);
		// Records IEnumerable__1 with its Double argument as the base type, which Java erasure
		// would otherwise lose.
		ret.baseTypeInfos = new TypeInfo[] { new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) }) };
		return ret;
	}

	public IEnumerator__1<Double> getEnumerator()
	{
		return _inner.getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
		return _inner.getEnumeratorObject();
	}
}
