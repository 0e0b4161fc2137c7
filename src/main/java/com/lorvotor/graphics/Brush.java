package com.lorvotor.graphics;

/**
 * A public fill or stroke description; the subclass says which kind it is.
 */
public abstract class Brush {

	public abstract BrushType getBrushType();
}
