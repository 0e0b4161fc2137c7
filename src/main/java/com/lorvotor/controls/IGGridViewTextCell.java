/*
 * Builds the cell's content once, in the constructor: a black TextView with side padding whose
 * text is cut off at its end by an ellipsis. Callers set its text through getTextView.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A cell showing one line of text, vertically centred, filling the cell.
 */
public class IGGridViewTextCell extends IGGridViewCellBase
{
	private TextView _textView;

	public IGGridViewTextCell(Context context, String styleKey)
	{
		super(context, styleKey);
		_textView = new TextView(context);
		// Turns 4 dp into pixels for this display; at a density of 2 this gives 8 px.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
		_textView.setPadding(padding, 0, padding, 0);
		_textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		_textView.setTextColor(Color.BLACK);
		_textView.setSingleLine(true);
		_textView.setEllipsize(TextUtils.TruncateAt.END);
		addView(_textView, new IGViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public TextView getTextView()
	{
		return _textView;
	}
}
