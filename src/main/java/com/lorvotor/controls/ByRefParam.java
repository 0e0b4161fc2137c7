package com.lorvotor.controls;

/**
 * Holder for an argument that the callee may replace, read back by the caller from value.
 */
public class ByRefParam<T>
{
	public T value;

	public ByRefParam(T value)
	{
		this.value = value;
	}
}
