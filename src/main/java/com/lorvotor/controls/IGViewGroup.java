/*
 * The view takes its own size from the parent's spec. It then measures each visible child against
 * the room left after the child's offset, and lays the child out at that offset at its measured
 * size. Children must carry this class's LayoutParams; params of any other kind are rebuilt with
 * zero offsets. Gone children are skipped in both passes.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places each child at the left and top of its LayoutParams, inside the padding. MATCH_PARENT
 * fills the room from that point to the far padding edge.
 */
public class IGViewGroup extends ViewGroup
{
	public IGViewGroup(Context context)
	{
		super(context);
	}

	public IGViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// getDefaultSize keeps the spec size for AT_MOST and EXACTLY specs, so the view fills what
		// it is offered whatever its children measure.
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);

		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		int innerHeight = height - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
			{
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// The room is the inner size less the offset: in an inner area 100 px wide, a
			// MATCH_PARENT child at left 30 is measured exactly 70 px.
			child.measure(childSpec(lp.width, innerWidth - lp.left), childSpec(lp.height, innerHeight - lp.top));
		}
	}

	private static int childSpec(int size, int room)
	{
		// An offset past the far edge leaves zero room rather than a negative size.
		room = Math.max(0, room);
		if (size == LayoutParams.MATCH_PARENT)
		{
			return MeasureSpec.makeMeasureSpec(room, MeasureSpec.EXACTLY);
		}
		if (size == LayoutParams.WRAP_CONTENT)
		{
			return MeasureSpec.makeMeasureSpec(room, MeasureSpec.AT_MOST);
		}
		// A fixed size is used as given, even when it is larger than the room.
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
			{
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int left = getPaddingLeft() + lp.left;
			int top = getPaddingTop() + lp.top;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		// Only the size is kept; left and top start at 0.
		return new LayoutParams(p.width, p.height);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * A size plus the child's offset from the parent's padding corner.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public int left;
		public int top;

		public LayoutParams(int width, int height)
		{
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}
	}
}
