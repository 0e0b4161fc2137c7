package com.lorvotor.graphics;

/**
 * A single colour, as an Android ARGB int.
 */
public class SolidColorBrush extends Brush {

	private int _color;

	public SolidColorBrush() {
	}

	public SolidColorBrush(int color) {
		_color = color;
	}

	@Override
	public BrushType getBrushType() {
		return BrushType.SOLID_COLOR;
	}

	public int getColor() {
		return _color;
	}

	public int setColor(int value) {
		return _color = value;
	}
}
