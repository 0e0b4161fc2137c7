package com.lorvotor.controls;

class AppearanceHelper
{
	/** The brush's colour string, or null. */
	public static String fromBrush(Brush brush)
	{
		return brush != null ? brush.getFill() : null;
	}

	/** The text block's text, colour and the font as label appearance data. */
	public static LabelAppearanceData fromTextElement(TextBlock textBlock, FontInfo font)
	{
		LabelAppearanceData ret = new LabelAppearanceData();
		ret.setText(textBlock.getText());
		ret.setTextColor(textBlock.getFill() != null ? textBlock.getFill().getFill() : null);
		if (font != null)
		{
			ret.setFontFamily(font.getFontFamily());
			ret.setFontSize(font.getFontSize());
		}
		return ret;
	}
}
