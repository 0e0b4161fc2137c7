/*
 * Base of figure segments; each appends its own drawing to a Path.
 */
package com.lorvotor.controls;

abstract class PathSegment
{
	public abstract void addTo(android.graphics.Path path);
}
