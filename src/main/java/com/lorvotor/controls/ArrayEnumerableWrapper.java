/*
 * Exposes an Object array as a non-generic enumerable. Each getEnumeratorObject call builds a new
 * enumerator with its own index, so separate enumerations do not affect each other. Elements are
 * read from the array as moveNext reaches them, not copied up front.
 */
package com.lorvotor.controls;

class ArrayEnumerableWrapper implements IEnumerable
{
	private Object[] _inner;
	
	class GetEnumeratorObjectLocals
	{
		public int i;
	}
	public ArrayEnumerableWrapper(Object[] inner)
	{
		this._inner = inner;
	}
	public IEnumerator getEnumeratorObject()
	{
		EnumerableImpl enumerable = new EnumerableImpl() {
			public IEnumerator getEnumeratorObject()
			{
				final GetEnumeratorObjectLocals locals = new GetEnumeratorObjectLocals();
				EnumeratorImpl enumerator = new EnumeratorImpl()
				{
					public Object current;
					public int state = 0;

					public Object getCurrentObject()
					{
						return current;
					}

					// iterator state machine over the wrapped array
					public boolean moveNext()
					{
						boolean result = true;
						// The loop steps through states until one yields or finishes. The first
						// call goes 0, 1, 5 with i=0, then 2, and returns element 0. Later calls
						// go 3, 4 (i+1), 5, 2. An empty array goes 5, 6, -2 and returns false, and
						// every later call returns false at -2.
						do
						{
							switch (state)
							{
								case -2:
									return false;
								case 0:
									state = 1; // AfterSetup
									break;
								case 1:
									locals.i = 0;
									state = 5; // toBegin
									break;
								case 2:
									// The array is read at yield time, so changes made to it after
									// construction are seen by an enumeration still in progress.
									current = ArrayEnumerableWrapper.this._inner[locals.i];
									state = 3; // justYielded
									return result;
								case 3:
									state = 4; // justReturned
									break;
								case 4:
									locals.i++;
									state = 5; // toBegin
									break;
								case 5:
									if (locals.i < ArrayEnumerableWrapper.this._inner.length)
									{
										state = 2;
										break;
									}
									state = 6;
									break;
								case 6:
									state = -2; // finished
									break;
								default:
									break;
							}
						} while (state > 0);

						return false;
					}
				};
				return enumerator;
			}
		};

		return enumerable.getEnumeratorObject();
	}
}
