/*
 * Header variant for grouped lists, with a light grey background, dark grey text, an upper-cased
 * title and its own minimum height. Its setup runs from the HeaderView constructor after the base
 * layout is inflated, then adds padding and, for the stacked style, extra line spacing.
 */
package com.welvatia.mf.ui.views.lists;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welvatia.mf.R;

@SuppressLint("ViewConstructor")
public class HeaderGroupedView extends HeaderView {

	public HeaderGroupedView(Context context, String headerStyle) {
		super(context, headerStyle);
	}
	
	@Override
	public void setup(Context context, String headerStyle) {
		super.setup(context, headerStyle);
		
		int footHeight = getResources().getDimensionPixelSize(R.dimen.header_grouped_footer_height);
		// Grows the outer view's top padding by the footer height, leaving a gap above the inner
		// header layout.
		setPadding(getPaddingLeft(), getPaddingTop() + footHeight, getPaddingRight(), getPaddingBottom());
		
		int pl = getResources().getDimensionPixelSize(R.dimen.header_plain_padding_left);
		int pr = getResources().getDimensionPixelSize(R.dimen.header_plain_padding_right);
		int pt = getResources().getDimensionPixelSize(R.dimen.cell_header_padding_top);
		int pb = getResources().getDimensionPixelSize(R.dimen.cell_header_padding_top);

		rootView.setPadding(pl, pt, pr, pb);
		rootView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.header_grouped_min_height));

		if (headerStyle.equalsIgnoreCase(HEADER_CELLSTYLE_TYPE_STACKED)) {
			// Adds a fixed pixel amount between lines, with the spacing multiplier left at 1.
			detailsView.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.cell_line_spacing_extra), 1);
			textView.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.cell_line_spacing_extra), 1);
		} 

		textView.setTextColor(getResources().getColor(R.color.dark_grey));
		detailsView.setTextColor(getResources().getColor(R.color.dark_grey));
	}
	
	@Override
	public void setText(String text) {
		// The text must not be null; e.g. "Contacts" is shown as "CONTACTS".
		super.setText(text.toUpperCase());
	}
	
	protected int getBackgroundColor() {
		return getResources().getColor(R.color.light_grey); // Used to set background color of header
	}
}
