/*
 * Keeps the element type passed at construction so getTypeInfo can describe the enumerator as
 * generic over it; the untyped current value is routed to getCurrent.
 */
package com.lorvotor.controls;

/**
 * Base for anonymous typed enumerators. They run once: reset is not supported.
 */
public abstract class EnumeratorImpl__1<T> implements IEnumerator__1<T>
{
	protected TypeInfo __t;

	public EnumeratorImpl__1(TypeInfo __t)
	{
		this.__t = __t;
	}

	public Object getCurrentObject()
	{
		return getCurrent();
	}

	public void reset()
	{
		throw new NotSupportedException();
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(EnumeratorImpl__1.class);
		ret.typeParameters = new TypeInfo[] { __t };
		ret.baseTypeInfos = new TypeInfo[] { new TypeInfo(IEnumerator__1.class, new TypeInfo[] { __t }) };
		return ret;
	}
}
