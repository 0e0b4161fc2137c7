/*
 * Formats a Rect as text of the form { left: L, top: T, width: W, height: H }, appending one piece
 * at a time with StringHelper.
 */
package com.lorvotor.controls;

class VisualDataSerializer
{
	public static String serialize(Rect r)
	{
		String ret = StringHelper.add("{ left: ", r._left);
		ret = StringHelper.add(ret, ", top: ");
		ret = StringHelper.add(ret, r._top);
		ret = StringHelper.add(ret, ", width: ");
		ret = StringHelper.add(ret, r._width);
		ret = StringHelper.add(ret, ", height: ");
		ret = StringHelper.add(ret, r._height);
		ret = StringHelper.add(ret, " }");
		return ret;
	}
}
