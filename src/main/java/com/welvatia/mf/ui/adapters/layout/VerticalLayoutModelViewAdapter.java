/*
 * Builds a vertical LinearLayout for a linear layout model. Padding comes from the model's margins
 * scaled by screen density, and children are added through addSubviews before each gets fresh
 * layout params. Every child fills the width; with splitEqually the children share the height
 * equally, and each child after the first gets the density-scaled middle margin as its top margin.
 * The group consumes every touch event it receives.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welvatia.mf.ui.models.layout.LinearLayoutModel;

public class VerticalLayoutModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<LinearLayoutModel> {

	@Override
	public View getViewFromModel(Context context, LinearLayoutModel model) {
		LinearLayout groupView = new LinearLayout(context);
		groupView.setOrientation(LinearLayout.VERTICAL);

		setPadding(groupView, model);
		addSubviews(groupView, model.getLayouts());

		boolean splitEqually = false;

		if (model.getSplitEqually() != null) {
			splitEqually = model.getSplitEqually();
		}

		LinearLayout.LayoutParams linlp;

		float scale = mFragment.getResources().getDisplayMetrics().density;

		// New params are made for every child, replacing whatever params it already had.
		for (int i = 0; i < groupView.getChildCount(); i++) {
			View currentView = groupView.getChildAt(i);

			linlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			if (splitEqually) {
				// Height 0 with weight 1 divides the space left after margins evenly; with three
				// children each gets a third.
				linlp.height = 0;
				linlp.weight = 1;
			}

			if (i != 0) {
				// Example: middle margin 8 at density 2 gives a 16 px gap; the cast truncates any
				// fraction.
				linlp.topMargin = (int) (model.getMiddleMargin() * scale);
			}

			currentView.setLayoutParams(linlp);
		}

		groupView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent ev)
			{
				return true;
			}
		});
		return groupView;
	}

	/**
	 * Sets the layout padding
	 * @param layout the Layout View to set the padding on
	 * @param model the Model that holds the padding data
	 */
	private void setPadding(View layout, LinearLayoutModel model) {

		int right = model.getRightMargin();
		int left = model.getLeftMargin();
		int top = model.getTopMargin();
		int bottom = model.getBottomMargin();

		float scale = mFragment.getResources().getDisplayMetrics().density;

		// The model's margins are applied as padding, in dp scaled by density and truncated to
		// int.
		layout.setPadding((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
	}

}
