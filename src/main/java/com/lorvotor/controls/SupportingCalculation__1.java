package com.lorvotor.controls;

/**
 * A calculation indicator strategies share, with the names of what it depends on.
 */
class SupportingCalculation__1<T>
{
	private T _strategy;
	private List__1<String> _basedOn = new List__1<String>(new TypeInfo(String.class));

	public SupportingCalculation__1(T strategy, String... basedOn)
	{
		_strategy = strategy;
		for (String name : basedOn)
		{
			_basedOn.add(name);
		}
	}

	public T getStrategy()
	{
		return _strategy;
	}

	public IList__1<String> getBasedOn()
	{
		return _basedOn;
	}
}
