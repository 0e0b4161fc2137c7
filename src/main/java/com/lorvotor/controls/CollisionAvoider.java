/*
 * Greedy placement: the first rectangle to claim a spot wins, and later ones that overlap it are
 * turned away until clear starts over.
 */
package com.lorvotor.controls;

/** Accepts rectangles that do not overlap any accepted before. */
class CollisionAvoider implements IDetectsCollisions
{
	private List__1<Rect> _taken = new List__1<Rect>(new TypeInfo(Rect.class));

	public boolean tryAdd(Rect toAdd)
	{
		for (int i = 0; i < _taken.getCount(); i++)
		{
			Rect r = _taken.inner[i];
			// The comparisons are strict, so rectangles that only touch, such as one ending at
			// left 10 and another starting at 10, are both accepted.
			if (toAdd._left < r._left + r._width && r._left < toAdd._left + toAdd._width
				&& toAdd._top < r._top + r._height && r._top < toAdd._top + toAdd._height)
			{
				return false;
			}
		}
		_taken.add(toAdd);
		return true;
	}

	public void clear()
	{
		_taken.clear();
	}
}
