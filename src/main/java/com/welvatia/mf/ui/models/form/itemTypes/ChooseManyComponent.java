package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.adapters.FormChooseModelViewAdapter;
import com.welvatia.mf.ui.fragments.FormChooseDialogFragment;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.ChooseManyFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a form editor component for a multi-select static list.
 */
public class ChooseManyComponent extends FormEntryComponent {

    /**
     * Constructor
     *
     * @param fragment the host fragment
     * @param dependencyMap mapping of (question property ID) to (form dependency information model)
     * @param selectedDependency
     * @param formItem [optional] supplies value for formItem
     * @param inflater [optional] supplies value for inflater
     * @param context [optional] supplies value for context
     */
    public ChooseManyComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency, FormItemModel formItem,
                               LayoutInflater inflater, Context context, int sectionId,
                               int itemId) {
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId);
    }

    @Override
    public View getView() {
        final ChooseManyFormItem chooseManyFormItem = (ChooseManyFormItem) formItem;
        LinearLayout chooseManyLayout = (LinearLayout) inflater.inflate(R.layout.form_dialogtext_item, null);
        TextView title = (TextView) chooseManyLayout.findViewById(R.id.form_dialogtext_title);
        String titleLabel = chooseManyFormItem.getLabel();
        if (titleLabel == null || titleLabel.isEmpty()) {
            title.setVisibility(View.GONE);
        }
        title.setText(titleLabel);
        EditText value = (EditText) chooseManyLayout.findViewById(R.id.form_dialogtext_value);
        // A dialog is used only when the form has more than one item and there are more choices
        // than form_inline_item_max. With a limit of 5, eight choices in a three-item form open a
        // dialog. A single-item form always lists its choices inline.
        if (getFormItemCount(mFragment.getModel()) != 1 && chooseManyFormItem.getChoiceValues().size()
                                                           > mFragment.getResources().getInteger(R.integer.form_inline_item_max)) {
            // Selection list too large so create a dialog box
            // Setup the EditText (dialog button) with the new question
            value.setHint(R.string.mf_audioRecorder_SelectOneOrMore);
            // TYPE_NULL keeps the soft keyboard from opening, so the field acts as a button that
            // opens the dialog.
            value.setInputType(InputType.TYPE_NULL);
            value.setMinLines(mFragment.getResources().getInteger(R.integer.form_value_min_lines));
            value.setMaxLines(mFragment.getResources().getInteger(R.integer.form_value_max_lines));
            // Long lists of selected labels wrap across lines, between the minimum and maximum
            // line counts.
            value.setHorizontallyScrolling(false);
            final FormChooseDialogFragment dialogFragment = new FormChooseDialogFragment();
            Bundle dialogArguments = new Bundle();
            dialogArguments.putInt("SectionId", sectionId);
            dialogArguments.putInt("ItemId", itemId);
            // DialogType 2 marks multi-select; ChooseOneComponent passes 1.
            dialogArguments.putInt("DialogType", 2);
            dialogArguments.putStringArrayList("ChoiceLabelList", chooseManyFormItem.getChoiceLabels());
            dialogArguments.putStringArrayList("ChoiceValueList", chooseManyFormItem.getChoiceValues());
            // The current selection is the dialog's starting state.
            dialogArguments.putStringArrayList("ChoiceSelectionList", chooseManyFormItem.getValue());
            dialogFragment.setArguments(dialogArguments);
            setOnClickListener(value, dialogFragment, new Runnable() {
                public void run() {
                    // The dialog has no activity until it is attached, hence the check.
                    if (dialogFragment.getActivity() != null) {
                        dialogFragment.getActivity().getWindow()
                                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                }
            });
            ArrayList<String> selectedItemValues = chooseManyFormItem.getValue();
            // fixes an issue with the returned value being an empty string instead of an empty DV
            if (selectedItemValues != null && selectedItemValues.size() == 1  && selectedItemValues.get(0).isEmpty()) {
                selectedItemValues.clear();
            }
            StringBuilder sb = new StringBuilder();

            ArrayList<String> formItemLabels = chooseManyFormItem.getChoiceLabels();
            ArrayList<String> formItemValues = chooseManyFormItem.getChoiceValues();

            if (selectedItemValues != null) {
                for (String selectedItemValue : selectedItemValues) {
                    // Values not found among the choices are skipped, and labels follow the
                    // selection order, not the choice order.
                    if (formItemValues.indexOf(selectedItemValue) != -1) {
                        // Labels are looked up by the value's position, so the label and value
                        // lists must be parallel.
                        sb.append(formItemLabels.get(formItemValues.indexOf(selectedItemValue))).append(", ");
                    }
                }
            }

            String selectedValues = sb.toString();
            // Drops the trailing ", ", so "Red, Blue, " shows as "Red, Blue". An empty selection
            // leaves the text empty so the hint shows.
            value.setText(selectedValues.isEmpty() ? "" : selectedValues.substring(0, selectedValues.length() - 2));
        } else {
            // Selection list will fit inline so create a button list
            // Setup the Textview (hidden for interface consistency) with the new question
            value.setVisibility(View.GONE);
            FormChooseModelViewAdapter builder = new FormChooseModelViewAdapter(mFragment);
            View view = builder.getViewFromModel(chooseManyFormItem);
            // The inline chooser is added after the hidden field, below the title.
            chooseManyLayout.addView(view);
        }
        return chooseManyLayout;
    }
}
