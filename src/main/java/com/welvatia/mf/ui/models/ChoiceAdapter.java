package com.welvatia.mf.ui.models;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.form.models.Choice;
import com.welvatia.mf.util.BrandingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for choice rows that draws radio buttons for a single selection or checkboxes for
 * several, and checks the initial selection on the list.
 */
public class ChoiceAdapter extends ArrayAdapter<Choice>
{

	private static final String ITEM_TYPE_CHOOSEMANY ="choosemany";
	private static final String ITEM_TYPE_CHOOSEONE ="chooseone";
	private final Context context;
	private final List<Choice> mChoices;
	private String mSelection = null;
	private List<String> mSelections = null;
	private boolean initialized;
	private String type;
	
	/**
	 * Single-selection form: type is chooseone and mSelections stays null until update(ArrayList)
	 * is called.
	 */
	public ChoiceAdapter(Context context, List<Choice> choices, String selection)
	{
		super(context, android.R.layout.simple_list_item_multiple_choice, choices);
		this.context = context;
		mChoices = choices;
		mSelection = selection;
		initialized = false;
		type = ITEM_TYPE_CHOOSEONE;
	}
	
	/**
	 * Multiple-selection form: type is choosemany and mSelection stays null until update(String)
	 * is called.
	 */
	public ChoiceAdapter(Context context, List<Choice> choices, List<String> selections)
	{
		super(context, android.R.layout.simple_list_item_multiple_choice, choices);
		this.context = context;
		mChoices = choices;
		mSelections = selections;
		initialized = false;
		type = ITEM_TYPE_CHOOSEMANY;
	}
	 
	  /**
	 * Sets the selection used for radio button initialization.
	 * This should only be used in the ChooseOne case. 
	 * @param setting the new value for the radio button selection "the selection" 
	 */
	public void update(String setting) {
		mSelection = setting;		
	}

	  /**
	 * Sets the selections used for checkbox initialization.
	 * This should only be used in the ChooseMany case. 
	 * @param setting the new values for the checkbox selections 
	 */
	public void update(ArrayList<String> setting) {
		mSelections = setting;		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// The context must be an Activity and the parent a ListView, or the casts throw
		// ClassCastException.
		LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
		
		View rowView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, null);
		
		//store pixel conversion for setPadding
		int lr_px = (int) getContext().getResources().getDimension(R.dimen.form_header_left_right_padding);
		// getDimension returns pixels scaled for the screen, so 16dp at density 2.0 becomes 32;
		// the cast drops any fraction.
		int tb_px = (int) getContext().getResources().getDimension(R.dimen.form_header_top_bottom_padding);
		
		rowView.setPadding(lr_px,tb_px,lr_px,tb_px);
		
		CheckedTextView ctv = (CheckedTextView) rowView;
		
		// Any type other than chooseone gets the checkbox drawable.
		if (type.equals(ITEM_TYPE_CHOOSEONE))
		{
			Drawable drawable = context.getResources().getDrawable(R.drawable.radio_custom);
            
            BrandingManager.applyTint(drawable);

            ctv.setCheckMarkDrawable(drawable);
		}
		else
		{
			Drawable drawable = context.getResources().getDrawable(R.drawable.checkbox_custom);
			
            BrandingManager.applyTint(drawable);
            
            ctv.setCheckMarkDrawable(drawable);
		}
		
		Choice choice = mChoices.get(position);
		
		CheckedTextView text1 = (CheckedTextView) rowView.findViewById(android.R.id.text1);
		text1.setText(choice.getLabel());
		
		//apply the initial selection to every row on the first call, whether displayed or not
		if (!initialized)
			for (position = 0; position < mChoices.size(); position++)
		{	
			// The list of selections is checked first; a row is checked when its value matches,
			// and rows that do not match are left unchanged.
			choice = mChoices.get(position);
			if (mSelections != null && mSelections.contains(choice.getValue()))
			{
				((ListView)parent).setItemChecked(position, true);
			}
			else if (mSelection != null && mSelection.equals(choice.getValue()))
			{
				((ListView)parent).setItemChecked(position, true);				
			}
			// The flag is set once the loop reaches the last row, so later getView calls never
			// re-check rows.
			if (position == mChoices.size() - 1) initialized = true;
		}
		
		return rowView;
	}
}
