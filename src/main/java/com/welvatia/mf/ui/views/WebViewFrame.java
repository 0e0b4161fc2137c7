package com.welvatia.mf.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Expects exactly one child at index 0 whose layout params are MarginLayoutParams.
 */
public class WebViewFrame extends ViewGroup {

	public WebViewFrame(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int w, int h) {
		View child = getChildAt(0);
		// This first pass only learns the child's natural size for any UNSPECIFIED axis.
		measureChild(child, w, h);
		MarginLayoutParams c = (MarginLayoutParams) child.getLayoutParams();

		int wMode = MeasureSpec.getMode(w);
		int hMode = MeasureSpec.getMode(h);

		int pw = MeasureSpec.getSize(w);
		int ph = MeasureSpec.getSize(h);

		// An UNSPECIFIED axis wraps the child. Example: child 300, margins 10+10, padding 5+5
		// gives 330.
		if (wMode == MeasureSpec.UNSPECIFIED) {
			pw = c.rightMargin + c.leftMargin + this.getPaddingRight()
					+ this.getPaddingLeft() + child.getMeasuredWidth();

		}

		if (hMode == MeasureSpec.UNSPECIFIED) {
			ph = c.topMargin + c.bottomMargin + this.getPaddingBottom()
					+ this.getPaddingTop() + child.getMeasuredHeight();
		}

		// The second pass limits the child (AT_MOST) to the space left inside padding and margins.
		// measureChild itself takes the padding off, so only the margins are subtracted here.
		w = pw - c.rightMargin - c.leftMargin;

		h = ph - c.topMargin - c.bottomMargin;

		measureChild(child,
				MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));

		setMeasuredDimension(pw, ph);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// The child is measured and positioned on every layout pass.
		{
			int useableViewWidth = r - l - this.getPaddingLeft()
					- this.getPaddingRight();
			int useableViewHeight = b - t - this.getPaddingTop()
					- this.getPaddingBottom();

			// When the bounds and the measured size disagree, the frame remeasures itself
			// with the bounds as the upper bound.
			if (((r - l) != this.getMeasuredWidth())
					|| ((b - t) != this.getMeasuredHeight())) {
				this.measure(
						MeasureSpec.makeMeasureSpec(r - l,
								MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(b - t,
								MeasureSpec.AT_MOST));
			}

			// measureChild takes the padding off itself.
			int w = r - l;
			int h = b - t;
			View child = this.getChildAt(0);
			MarginLayoutParams c = (MarginLayoutParams) child.getLayoutParams();
			this.measureChild(
					child,
					MeasureSpec.makeMeasureSpec(w - c.rightMargin
							- c.leftMargin, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(h - c.topMargin
							- c.bottomMargin, MeasureSpec.AT_MOST));
			// The child is placed inside padding and margins and fills the usable area.
			child.layout(this.getPaddingLeft() + c.leftMargin,
					this.getPaddingTop() + c.topMargin, this.getPaddingLeft()
							+ useableViewWidth - c.rightMargin,
					this.getPaddingTop() + useableViewHeight - c.bottomMargin);
		}
	}

}
