package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The cell of the column header row: bold text on a light grey ground.
 */
public class IGGridViewColumnHeaderCell extends IGGridViewTextCell
{
	public IGGridViewColumnHeaderCell(Context context, String styleKey)
	{
		super(context, styleKey);
		setBackgroundColor(Color.rgb(230, 230, 230));
		getTextView().setTypeface(Typeface.DEFAULT_BOLD);
	}
}
