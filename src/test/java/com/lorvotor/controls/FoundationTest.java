/*
 * Checks the library's base types one at a time: typed lists, insertion-ordered dictionaries,
 * object pools, combined delegates, observable collections and the casting helpers. Each test
 * builds its own objects, so no state passes between tests.
 */
package com.lorvotor.controls;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The shared collections and delegates that every part of the library stands on.
 */
public class FoundationTest
{
	/**
	 * Inserting at index 1 between 3 and 1 gives [3, 2, 1]. The comparator below yields [3, 2, 1]
	 * again, and removeAt(0) leaves [2, 1]. getItem is bounded by the count of 2, not by the
	 * length of inner.
	 */
	@Test
	public void listKeepsATypedArrayAndSortsWithItsComparator()
	{
		PointList points = new PointList();
		points.add(new Point(3, 0));
		points.add(new Point(1, 0));
		points.insert(1, new Point(2, 0));
		// Assigning inner to a Point[] adds a runtime cast, so the list must have built a real
		// Point[] rather than an Object[].
		Point[] typed = points.inner;
		assertEquals(3, points.getCount());
		assertEquals(2.0, typed[1].getX(), 0);

		// Comparing b to a instead of a to b reverses the natural order, so larger X values sort
		// first.
		points.sort(new Func__3<Point, Point, Integer>()
		{
			public Integer invoke(Point a, Point b)
			{
				return Double.compare(b.getX(), a.getX());
			}
		});
		assertEquals(3.0, points.inner[0].getX(), 0);
		assertEquals(1.0, points.inner[2].getX(), 0);

		points.removeAt(0);
		assertEquals(2, points.getCount());
		assertEquals(2.0, points.getItem(0).getX(), 0);
		try
		{
			points.getItem(2);
			fail("read past the count");
		}
		catch (IndexOutOfBoundsException expected)
		{
		}
	}

	/**
	 * The TypeInfo passed to super is all the list has to build a Point[] backing array from.
	 */
	static class PointList extends List__1<Point>
	{
		PointList()
		{
			super(new TypeInfo(Point.class));
		}
	}

	/**
	 * The keys come back in insertion order (b, a, c), not sorted, and setItem on a new key
	 * appends it. A missing key makes tryGetValue return false. add refuses a key that already
	 * exists.
	 */
	@Test
	public void dictionaryKeepsInsertionOrderAndRefusesDuplicateKeys()
	{
		Dictionary__2<String, Integer> d = new Dictionary__2<String, Integer>(new TypeInfo(String.class), new TypeInfo(Integer.class));
		d.add("b", 2);
		d.add("a", 1);
		d.setItem("c", 3);
		String[] keys = Enumerable.toArray(new TypeInfo(String.class), d.getKeys());
		assertArrayEquals(new String[] { "b", "a", "c" }, keys);

		// ByRefParam carries tryGetValue's result back to the caller through its value field.
		ByRefParam<Integer> value = new ByRefParam<Integer>(null);
		assertTrue(d.tryGetValue("a", value));
		assertEquals(Integer.valueOf(1), value.value);
		assertFalse(d.tryGetValue("z", value));
		try
		{
			d.add("a", 5);
			fail("duplicate key accepted");
		}
		catch (IllegalArgumentException expected)
		{
		}
		assertTrue(d.removeKey("b"));
		assertEquals(2, d.getCount());
	}

	/**
	 * getItem(2) on an empty pool creates items 0 to 2. Shrinking the count to 1 moves two items
	 * to the inactive list, and growing back to 3 reuses them, so the creator runs only three
	 * times in total. clear destroys all three items.
	 */
	@Test
	public void poolReusesDeactivatedItemsBeforeCreatingNewOnes()
	{
		// One-element arrays let the anonymous classes increment counters captured as final.
		final int[] created = { 0 };
		final int[] destroyed = { 0 };
		Pool__1<Object> pool = new Pool__1<Object>(new TypeInfo(Object.class));
		pool.setCreate(new Func__1<Object>()
		{
			public Object invoke()
			{
				created[0]++;
				return new Object();
			}
		});
		pool.setDestroy(new Action__1<Object>()
		{
			public void invoke(Object item)
			{
				destroyed[0]++;
			}
		});
		Object third = pool.getItem(2);
		assertEquals(3, pool.getCount());
		pool.setCount(1);
		assertEquals(2, pool.getInactive().getCount());
		pool.setCount(3);
		assertEquals(3, created[0]);
		assertTrue(pool.getActive().contains(third));
		pool.clear();
		assertEquals(3, destroyed[0]);
		assertEquals(0, pool.getCount());
	}

	/**
	 * Both delegates share a target and differ only by method name. remove therefore takes out
	 * just a, and removing the last one leaves null.
	 */
	@Test
	public void combinedDelegatesRunInOrderAndRemoveByTargetAndMethod()
	{
		final StringBuilder log = new StringBuilder();
		Object target = new Object();
		Action__1<String> a = new Action__1<String>(target, "a")
		{
			public void invoke(String s)
			{
				log.append("a").append(s);
			}
		};
		Action__1<String> b = new Action__1<String>(target, "b")
		{
			public void invoke(String s)
			{
				log.append("b").append(s);
			}
		};
		Action__1<String> both = FunctionDelegate.combine(a, b);
		both.invoke("1");
		assertEquals("a1b1", log.toString());
		Action__1<String> left = FunctionDelegate.remove(both, a);
		log.setLength(0);
		left.invoke("2");
		assertEquals("b2", log.toString());
		assertNull(FunctionDelegate.remove(left, b));
	}

	/**
	 * Each mutation raises exactly one event: setItem reports REPLACE, remove reports REMOVE and
	 * clear reports RESET.
	 */
	@Test
	public void observableCollectionReportsEachChange()
	{
		final StringBuilder log = new StringBuilder();
		ObservableCollection__1<String> items = new ObservableCollection__1<String>(new TypeInfo(String.class));
		items.setCollectionChanged(new NotifyCollectionChangedEventHandler()
		{
			public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
			{
				log.append(e.getAction()).append(' ');
			}
		});
		items.add("x");
		items.setItem(0, "y");
		items.remove("y");
		items.clear();
		assertEquals("ADD REPLACE REMOVE RESET ", log.toString());
	}

	/**
	 * The int view writes through to the IntList, and toIntList hands back the same instance.
	 * genericDynamicCast matches type arguments, so List__1<Integer> passes as IList<Integer> but
	 * not as IList<String>, while the IntList fails both.
	 */
	@Test
	public void genericCastChecksTypeArgumentsAndPrimitiveListsConvert()
	{
		IntList ints = new IntList();
		ints.add(4);
		ints.add(9);
		IList__1<Integer> view = ListCaster.toIListInt(ints);
		view.setItem(0, 5);
		assertEquals(5, ints.getItem(0));
		assertSame(ints, ListCaster.toIntList(view));

		List__1<Integer> list = new List__1<Integer>(new TypeInfo(Integer.class));
		TypeInfo listOfInt = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Integer.class) });
		TypeInfo listOfString = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(String.class) });
		assertSame(list, Caster.genericDynamicCast(list, listOfInt));
		assertNull(Caster.genericDynamicCast(list, listOfString));
		assertNull(Caster.genericDynamicCast(ints, listOfInt));

		// Inserting {7, 8} at index 1 of [5, 9] gives [5, 7, 8, 9]. asArray returns the values
		// boxed.
		ints.insertRange(1, new int[] { 7, 8 });
		assertArrayEquals(new Object[] { 5, 7, 8, 9 }, ints.asArray());

		List__1<Double> doubles = new List__1<Double>(new TypeInfo(Double.class));
		doubles.add(1.5);
		doubles.add(2.5);
		assertArrayEquals(new double[] { 1.5, 2.5 }, ArrayCaster.toDoubleArray(doubles), 0);
	}
}
