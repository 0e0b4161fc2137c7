package com.lorvotor.graphics;

import java.util.ArrayList;

/** Brushes handed out in turn, one for each item or series of a chart. */
public class BrushPalette extends ArrayList<Brush>
{
}
