/*
 * Header variant with a white background, black text and a fixed minimum height. For the stacked
 * style its details line starts as a hidden single space, and every setDetails call adds bottom
 * padding under the title.
 */
package com.welvatia.mf.ui.views.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.welvatia.mf.R;

@SuppressLint("ViewConstructor")
public class HeaderCollapsableView extends HeaderView {
	
	/**
	 * Read by the one-argument setDetails; it is still null while setup runs, because the
	 * superclass constructor calls setup before this assignment.
	 */
	private String cellStyle;
	
	public HeaderCollapsableView(Context context, String cellStyle) {
		super(context, cellStyle);
		this.cellStyle = cellStyle;
	}

	@Override
	public void setup(Context context, String cellStyle) {
		super.setup(context, cellStyle);
		
		int pl = getResources().getDimensionPixelSize(R.dimen.header_plain_padding_left);
		int pr = getResources().getDimensionPixelSize(R.dimen.header_plain_padding_right);
		int pt = getResources().getDimensionPixelSize(R.dimen.cell_header_padding_top);
		int pb = getResources().getDimensionPixelSize(R.dimen.cell_header_padding_top);

		rootView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.header_collapsable_min_height));
		rootView.setPadding(pl, pt, pr, pb);
		
		textView.setTextColor(getResources().getColor(R.color.black));
		detailsView.setTextColor(getResources().getColor(R.color.black));
		
		if (cellStyle.equalsIgnoreCase(HEADER_CELLSTYLE_TYPE_STACKED)) {
			// Uses the two-argument form with the setup parameter because the field is not yet
			// assigned; the blank, invisible details line still takes its place in the stacked
			// layout.
			setDetails(" ", cellStyle);
			detailsView.setVisibility(View.INVISIBLE);
		}
	}

	protected int getBackgroundColor() {
		return getResources().getColor(R.color.white);
	}
	
	void setDetails(String details, String cellStyle) {
		super.setDetails(details);
		
		if (cellStyle.equalsIgnoreCase(HEADER_CELLSTYLE_TYPE_STACKED)) {
			textView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.cell_plain_header_padding_bottom));
		} 
	}

	@Override
	public void setDetails(String details) {
		setDetails(details, cellStyle);
	}
}
