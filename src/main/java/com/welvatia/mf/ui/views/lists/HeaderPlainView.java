/*
 * Header variant with a light grey background, whose title and details use the branding color from
 * BrandingManager.
 */
package com.welvatia.mf.ui.views.lists;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welvatia.mf.R;
import com.welvatia.mf.util.BrandingManager;

@SuppressLint("ViewConstructor")
public class HeaderPlainView extends HeaderView {

	public HeaderPlainView(Context context, String headerStyle) {
		super(context, headerStyle);
	}
	
	@Override
	public void setup(Context context, String headerStyle) {
		super.setup(context, headerStyle);
		
		int pl = getResources().getDimensionPixelSize(R.dimen.header_plain_padding_left);
		int pr = getResources().getDimensionPixelSize(R.dimen.header_plain_padding_right);
		
		// Only the plain style gets the minimum height and zero vertical padding; the stacked
		// style keeps the padding from its inflated layout.
		if (headerStyle.equalsIgnoreCase(HEADER_CELLSTYLE_TYPE_PLAIN)) {
			rootView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.header_plain_min_height));
			rootView.setPadding(pl, 0, pr, 0);
		}
		
		// The color is read once at setup, so a later branding change only affects headers created
		// after it.
		int textColor = BrandingManager.getDefaultColorInt();
		textView.setTextColor(textColor);
		detailsView.setTextColor(textColor);
	}

	protected int getBackgroundColor() {
		return getResources().getColor(R.color.light_grey);
	}
}
