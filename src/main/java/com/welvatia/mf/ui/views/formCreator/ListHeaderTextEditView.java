package com.welvatia.mf.ui.views.formCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.views.lists.HeaderView;
import com.welvatia.mf.util.BrandingManager;

/**
 * Use to represent the list header when editing a section
 */
public class ListHeaderTextEditView extends HeaderView {
    private View view;
    private EditText editView;
    private TextView sectionLabelView;
    
    /**
     * Default constructor
     * 
     * @param context The context used to create the view
     */
    public ListHeaderTextEditView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     * 
     * @param context The context used to create the view
     * @param attrs THe attributes to be applied to the created view
     */
    public ListHeaderTextEditView(Context context, AttributeSet attrs) {
        // The base header is given style "plain". setup is a no-op here, so the look comes from
        // edit_section_header.
        super(context, attrs, "plain");
        this.view = inflate(context, R.layout.edit_section_header, this);
        editView = (EditText)view.findViewById(R.id.SectionNameEntry);
        sectionLabelView = (TextView)view.findViewById(R.id.SectionLabel);
        // Only the label takes the branding color. The entry field keeps its layout styling.
        sectionLabelView.setTextColor(BrandingManager.getDefaultColorInt());
    }

    /** {@inheritDoc} */
    @Override
    public void setText(String text) {
        // The text goes into the editable field, so the current name shows and can be changed.
        editView.setText(text);
    }
    
    /**
     * Grabs the edit view for this header
     * 
     * @return The edit view for this header
     */
    public EditText getEditField(){
        return editView;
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
