/*
 * Builds the on-screen choice list for a "chooseone" or "choosemany" form item and keeps the model
 * in step with taps. getViewFromModel reads the current selection from the model and inflates one
 * row per choice, checking rows whose value is selected. Each row's click listener edits a
 * selection list shared by all rows of that call, writes it back to the model, and passes the item
 * id and value in a UriFormat to the fragment, which must be a FormFragment. Every checkbox
 * created is kept in items so clearOthers can uncheck the rest for single choice.
 */
package com.welvatia.mf.ui.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.form.models.ChooseFormItem;
import com.welvatia.mf.ui.models.form.models.ChooseManyFormItem;
import com.welvatia.mf.ui.models.form.models.ChooseOneFormItem;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.UriFormat;

import java.util.ArrayList;

public class FormChooseModelViewAdapter {

    private ResourceFragment<? extends ResourceModel> mFragment;

    /**
     * Grows with every call to getViewFromModel and is never cleared, so it holds the checkboxes
     * of all views built by this adapter.
     */
    private ArrayList<CheckBox> items;

    public FormChooseModelViewAdapter(ResourceFragment<? extends ResourceModel> fragment) {
        mFragment = fragment;
        items = new ArrayList<>();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getViewFromModel(final ResourceModel model) {
        // Any other type returns null below, so callers must handle a missing view.
        final ChooseFormItem chooseFormItem = (ChooseFormItem)model;
        final ArrayList<String> chosen;
        // Gather already chosen items
        if (chooseFormItem.getType().equals("chooseone")) {
            chosen = new ArrayList<>();
            String val = ((ChooseOneFormItem) model).getValue();
            if(val != null && !val.isEmpty()){
                chosen.add(val);
            }
        } else if (chooseFormItem.getType().equals("choosemany")) {
            // Empty strings are removed from the list returned by the model, and that same list is
            // later updated by the click listeners.
            chosen = ((ChooseManyFormItem) model).getValue();
            for(int i = 0; i < chosen.size(); i++){
                if(chosen.get(i).isEmpty()){
                    chosen.remove(i);
                    // Steps back after a removal so the element that moved into slot i is checked
                    // too. For example, ["a", "", "b"] removes "" at i = 1, returns to i = 0, then
                    // checks "b" at i = 1.
                    i--;
                }
            }
        } else {
            return null;
        }

        //Get the choices for formatting
        final ArrayList<String> labels = chooseFormItem.getChoiceLabels();
        // Labels and values are read by the same index, so the value list must be at least as long
        // as the label list.
        final ArrayList<String> values = chooseFormItem.getChoiceValues();

        //Setup the layout to which the choices will be added
        LinearLayout layout = new LinearLayout(mFragment.getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);

        for (int i = 0; i < labels.size(); i++) {
            //inflate the bool option, update title and add to layout
            LayoutInflater inflater = (LayoutInflater) mFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.form_bool_item,null);
            final TextView title = (TextView) view.findViewById(R.id.form_checkbox_title);
            title.setText(labels.get(i));
            // tap updates the value, add value, and set icon
            final CheckBox value = (CheckBox) view.findViewById(R.id.form_checkbox_value);
            //Load the radio button drawable and apply branding then set it as the background on the checkbox so that it is custom (and tintable)
            Drawable d = mFragment.getResources().getDrawable(R.drawable.radio_custom);
            BrandingManager.applyTint(d);
            value.setBackground(d);

            // The id is the choice's position, which clearOthers compares to tell the tapped box
            // from the others.
            value.setId(i);
            // Taps are handled by the whole row's listener, not by the checkbox itself.
            value.setClickable(false);

            // Multiple choice replaces the radio background with a tinted checkbox drawable;
            // single choice keeps the radio.
            if(chooseFormItem.getType().equals("choosemany")){
                Drawable checkbox = mFragment.getResources().getDrawable(R.drawable.checkbox_custom);
                BrandingManager.applyTint(checkbox);
                value.setBackground(checkbox);
                if(chosen != null && chosen.contains(values.get(i))){
                    value.setChecked(true);
                }
            } else if (!chosen.isEmpty() && chosen.get(0).equals(values.get(i))){
                value.setChecked(true);
            }

            final CheckBox finalValue = value;
            final String selectedValue = values.get(i);
            // All rows from one call share this list object, so one row's changes are seen by the
            // others.
            final ArrayList<String> selectedList = chosen;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    UriFormat helper = new UriFormat();
                    // Tapping an already selected single-choice row leaves the list unchanged;
                    // only multiple choice toggles it off.
                    if (selectedList.contains(selectedValue)) {
                        if (chooseFormItem.getType().equals("choosemany")) {
                            finalValue.setChecked(false);
                            selectedList.remove(selectedValue);
                        }
                    } else {
                        finalValue.setChecked(true);
                        if (chooseFormItem.getType().equals("chooseone")){
                            // Clearing before adding keeps at most one value for single choice.
                            selectedList.clear();
                        }
                        selectedList.add(selectedValue);
                    }
                    if (chooseFormItem.getType().equals("chooseone")) {
                        // Unchecks every stored box whose position id differs from the tapped one.
                        clearOthers(finalValue);
                        String val = "";
                        // An empty list is written as the empty string rather than null.
                        if(!selectedList.isEmpty()){
                            val = selectedValue;
                        }
                        ((ChooseOneFormItem) model).setValue(val);
                        helper.addToUri(chooseFormItem.getId(), val);
                        ((FormFragment) mFragment).updateFormItem((ChooseOneFormItem) model, helper);
                    } else{
                        ((ChooseManyFormItem) model).setValue(selectedList);
                        helper.addToUri(chooseFormItem.getId(), selectedList);
                        ((FormFragment) mFragment).updateFormItem((ChooseManyFormItem) model, helper);
                    }
                }
            });
            items.add(value);
            layout.addView(view);
        }
        return layout;
    }

    private void clearOthers(CheckBox chosen) {
        for (CheckBox eachCheckbox : items) {
            if (eachCheckbox.getId() != chosen.getId()) {
                eachCheckbox.setChecked(false);
            }
        }

    }

}
