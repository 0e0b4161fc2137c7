package com.lorvotor.controls;

/** Outline data of a Path; subclasses add their figures to an android path. */
abstract class Geometry
{
	public abstract void addTo(android.graphics.Path path);
}
