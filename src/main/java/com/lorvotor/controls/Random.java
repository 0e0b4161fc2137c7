package com.lorvotor.controls;

/**
 * Pseudo-random numbers; next(max) gives an int from 0 up to but not including max.
 */
public class Random
{
	private java.util.Random _inner;

	public Random()
	{
		_inner = new java.util.Random();
	}

	public Random(int seed)
	{
		_inner = new java.util.Random(seed);
	}

	public int next(int max)
	{
		return _inner.nextInt(max);
	}

	public double nextDouble()
	{
		return _inner.nextDouble();
	}
}
