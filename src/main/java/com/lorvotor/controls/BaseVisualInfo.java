package com.lorvotor.controls;

/**
 * Base of the visual descriptions a cell can give of itself; a cell that has none returns null.
 */
public class BaseVisualInfo
{
}
