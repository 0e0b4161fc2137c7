/*
 * Generic counterpart of the array wrapper that yields the elements of an Object array typed as T.
 * It offers both a non-generic enumerator and a typed one, each built fresh per call with its own
 * index. getTypeInfo reports the type as implementing IEnumerable__1 of the stored element type,
 * so runtime type checks can see the element type.
 */
package com.lorvotor.controls;

class ArrayEnumerableWrapper__1<T> implements IEnumerable__1<T>, IHasTypeParameters
{
	protected TypeInfo elementType;
	public TypeInfo getTypeInfo()
	{
		// The result has exactly one base type, IEnumerable__1 of elementType, and one type
		// parameter, elementType itself.
		TypeInfo baseType = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { elementType });
		TypeInfo ret = new TypeInfo(ArrayEnumerableWrapper__1.class);
		ret.baseTypeInfos = new TypeInfo[1];
		ret.baseTypeInfos[0] = baseType;
		ret.typeParameters = new TypeInfo[] { elementType };
		return ret;
	}

	private Object[] _inner;
	
	class GetEnumeratorObjectLocals<T>
	{
		public int i;
	}
	public ArrayEnumerableWrapper__1(TypeInfo elementType, Object[] inner)
	{
		this.elementType = elementType;
		this._inner = inner;
	}
	/**
	 * Same state machine as the non-generic wrapper, yielding elements as plain Objects.
	 */
	public IEnumerator getEnumeratorObject()
	{
		EnumerableImpl enumerable = new EnumerableImpl() {
			public IEnumerator getEnumeratorObject()
			{
				final GetEnumeratorObjectLocals<T> locals = new GetEnumeratorObjectLocals<T>();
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
						// Trace for a two-element array: the first call yields element 0 and the
						// second yields element 1. The third goes 3, 4 (i=2), 5, 6, -2 and exits
						// the loop returning false.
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
									current = ArrayEnumerableWrapper__1.this._inner[locals.i];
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
									if (locals.i < ArrayEnumerableWrapper__1.this._inner.length)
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
	/**
	 * Each call builds a new typed enumerable and enumerator; that enumerable's
	 * getEnumeratorObject delegates to getEnumerator, so both entry points share the typed state
	 * machine.
	 */
	public IEnumerator__1<T> getEnumerator()
	{
		EnumerableImpl__1<T> enumerable = new EnumerableImpl__1<T>(elementType) {
			public IEnumerator getEnumeratorObject()
			{
				return this.getEnumerator();
			}

			public IEnumerator__1<T> getEnumerator()
			{
				final GetEnumeratorLocals<T> locals = new GetEnumeratorLocals<T>();
				EnumeratorImpl__1<T> enumerator = new EnumeratorImpl__1<T>(elementType)
				{
					
					// Holds the last yielded element; it is null before the first successful
					// moveNext.
					public T current;
					public int state = 0;

					public Object getCurrentObject()
					{
						return (Object)current;
					}

					public T getCurrent()
					{
						return current;
					}

					// iterator state machine over the wrapped array
					public boolean moveNext()
					{
						boolean result = true;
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
									// The cast to T is unchecked and erased at run time, so a
									// mismatched element only fails where a caller uses it as T.
									current = (T)ArrayEnumerableWrapper__1.this._inner[locals.i];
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
									if (locals.i < ArrayEnumerableWrapper__1.this._inner.length)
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

		return enumerable.getEnumerator();
	}

	/**
	 * One instance per enumerator carries the current index, which keeps concurrent enumerations
	 * of the same wrapper independent.
	 */
	class GetEnumeratorLocals<T>
	{
		public int i;
	}
}
