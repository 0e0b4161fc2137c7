package com.lorvotor.graphics;

import java.util.ArrayList;

/** An ordered set of brushes a chart uses in turn (slice fills, outlines). */
public class BrushPalette extends ArrayList<Brush>
{
	private static final long serialVersionUID = 1L;
}
