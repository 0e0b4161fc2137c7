/*
 * Base for list section headers. The constructor calls setup, which inflates the plain or stacked
 * layout into this view and looks up the text, details, icon and header children. It then applies
 * the subclass background color and the header font size. Subclasses override setup, call super
 * first, then adjust the fields that setView filled in; because setup runs inside the constructor,
 * it runs before any subclass fields are assigned.
 */
package com.welvatia.mf.ui.views.lists;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;

public abstract class HeaderView extends LinearLayout {

	public static final String HEADER_CELLSTYLE_TYPE_PLAIN = "plain";
	static final String HEADER_CELLSTYLE_TYPE_STACKED = "stacked";

	private View view;
	TextView textView;
	TextView detailsView;
	private ImageView iconView;
	LinearLayout rootView;

	public HeaderView(Context context) {
		this(context, null, HeaderView.HEADER_CELLSTYLE_TYPE_PLAIN);
	}

	HeaderView(Context context, String headerStyle) {
		this(context, null, headerStyle);
	}

	protected HeaderView(Context context, AttributeSet attrs, String headerStyle) {
		super(context, attrs);
		setup(context, headerStyle);
	}

	protected void setup(Context context, String headerStyle) {

		// A null style means plain; any other style, including an unknown one, inflates the
		// stacked layout.
		if (headerStyle == null) {
			headerStyle = HEADER_CELLSTYLE_TYPE_PLAIN;
		}

		if (headerStyle.equalsIgnoreCase(HEADER_CELLSTYLE_TYPE_PLAIN)) {
			view = inflate(context, R.layout.header_plain, this);    		
		} else {
			view = inflate(context, R.layout.header_stacked, this);
		}

		setView(view);

		setBackgroundColor(getBackgroundColor());
		rootView.setBackgroundColor(getBackgroundColor());

		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.header_font_height));
		detailsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.header_font_height));
	}

	void setView(View view) {
		rootView = (LinearLayout) view.findViewById(R.id.header);
		textView = (TextView) view.findViewById(R.id.text);
		detailsView = (TextView) view.findViewById(R.id.details);
		// iconView is null when the inflated layout has no icon child, which setIcon checks before
		// using it.
		iconView = (ImageView) view.findViewById(R.id.icon);
	}

	/**
	 * Overrides View.getRootView to return the inner header layout rather than the top of the view
	 * hierarchy.
	 */
	public View getRootView() {
		return rootView;
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setDetails(String details) {
		detailsView.setText(details);
	}

	public void setDetailVisibility(int vis) {
		detailsView.setVisibility(vis);
	}

	public void setHeaderVisibility(int vis) {
		if (rootView != null) {
			rootView.setVisibility(vis);
		}
	}

	public void setIcon(Drawable d) {
		if(iconView != null) {
			setHeaderVisibility(View.VISIBLE);
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageDrawable(d);
		}
	}
	
	abstract protected int getBackgroundColor();
}
