/*
 * Typed list of segments, replayed in order after a figure's start.
 */
package com.lorvotor.controls;

class PathSegmentCollection extends List__1<PathSegment>
{
	public PathSegmentCollection()
	{
		super(new TypeInfo(PathSegment.class));
	}
}
