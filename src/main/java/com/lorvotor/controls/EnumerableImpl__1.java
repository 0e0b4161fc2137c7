package com.lorvotor.controls;

/**
 * Base for anonymous typed sequences: a subclass supplies both enumerators.
 */
public abstract class EnumerableImpl__1<T> implements IEnumerable__1<T>
{
	protected TypeInfo __t;

	public EnumerableImpl__1(TypeInfo __t)
	{
		this.__t = __t;
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(EnumerableImpl__1.class);
		ret.typeParameters = new TypeInfo[] { __t };
		ret.baseTypeInfos = new TypeInfo[] { new TypeInfo(IEnumerable__1.class, new TypeInfo[] { __t }) };
		return ret;
	}
}
