package com.welvatia.mf.ui.views.formCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.views.lists.HeaderView;
import com.welvatia.mf.util.BrandingManager;

/**
 * Use to represent the list header when adding a section
 */
public class ListHeaderAddView extends HeaderView {
    private View view;
    private TextView textView;
    
    /**
     * Default constructor
     * 
     * @param context The context used to create the view
     */
    public ListHeaderAddView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     * 
     * @param context The context used to create the view
     * @param attrs The attributes to be applied to the created view
     */
    public ListHeaderAddView(Context context, AttributeSet attrs) {
        // The base header is given style "plain". setup is a no-op here, so the look comes from
        // add_section_header.
        super(context, attrs, "plain");
        this.view = inflate(context, R.layout.add_section_header, this);
        textView = (TextView) view.findViewById(R.id.AddHeaderText);
        // The label uses the branding default color.
        textView.setTextColor(BrandingManager.getDefaultColorInt());
    }

    /** {@inheritDoc} */
    @Override
    public void setText(String text) {
        textView.setText(text);
    }
    
    /**
     * Grabs the view for this header
     * 
     * @return The view for this header
     */
    public TextView getTextField(){
        return textView;
    }

    /** Does nothing */
	@Override
	public void setup(Context context, String style) {
		//no-op
	}

	/**
	 * A color int of 0 is fully transparent, so the header draws no background of its own.
	 */
	@Override
	protected int getBackgroundColor() {
		return 0;
	}
}
