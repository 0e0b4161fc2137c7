package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.adapters.FormChooseModelViewAdapter;
import com.welvatia.mf.ui.fragments.FormChooseDialogFragment;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.ChooseOneFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;

import java.util.HashMap;

/**
 * Builds a form editor component for a combo box/ single select list
 */
public class ChooseOneComponent extends FormEntryComponent {

    /**
     *
     * Constructor
     * @param fragment - The host fragment
     * @param dependencyMap mapping of (question property ID) to (form dependency information model)
     * @param selectedDependency
     * @param formItem - ChooseOneFormItem for the current question
     * @param inflater - Context inflater
     * @param context - Context layout
     * @param sectionId - Section id for layout positioning
     * @param itemId - Item id for layout positioning
     */
    public ChooseOneComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency, FormItemModel formItem,
                              LayoutInflater inflater, Context context, int sectionId,
                              int itemId) {
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId);
    }

    @Override
    public View getView() {
        final ChooseOneFormItem chooseOneFormItem = (ChooseOneFormItem) formItem;
        LinearLayout chooseOneLayout = (LinearLayout) inflater.inflate(R.layout.form_dialogtext_item, null);
        TextView title = (TextView) chooseOneLayout.findViewById(R.id.form_dialogtext_title);
        String titleLabel = chooseOneFormItem.getLabel();
        if (titleLabel == null || titleLabel.isEmpty()) {
            title.setVisibility(View.GONE);
        }
        title.setText(titleLabel);
        EditText value = (EditText) chooseOneLayout.findViewById(R.id.form_dialogtext_value);
        // Same threshold as ChooseManyComponent: a single-item form always lists its choices
        // inline.
        if (getFormItemCount(mFragment.getModel()) != 1 && chooseOneFormItem.getChoiceValues().size()
                                                           > mFragment.getResources().getInteger(R.integer.form_inline_item_max)) {
            // Selection list too large so create a dialog box
            final String formItemValue = chooseOneFormItem.getValue();
            // Setup the EditText (dialog button) with the new question
            value.setHint(R.string.mf_audioRecorder_SelectOnlyOne);
            // TYPE_NULL keeps the soft keyboard from opening, so the field acts as a button that
            // opens the dialog.
            value.setInputType(InputType.TYPE_NULL);
            Bundle dialogArguments = new Bundle();
            dialogArguments.putInt("SectionId", sectionId);
            dialogArguments.putInt("ItemId", itemId);
            // DialogType 1 marks single-select. The selection goes as one string under the same
            // key the multi-select list uses.
            dialogArguments.putInt("DialogType", 1);
            dialogArguments.putStringArrayList("ChoiceLabelList", chooseOneFormItem.getChoiceLabels());
            dialogArguments.putStringArrayList("ChoiceValueList", chooseOneFormItem.getChoiceValues());
            dialogArguments.putString("ChoiceSelectionList", chooseOneFormItem.getValue());

            final FormChooseDialogFragment dialogFragment = new FormChooseDialogFragment();
            dialogFragment.setArguments(dialogArguments);
            setOnClickListener(value, dialogFragment, new Runnable() {
                public void run() {

                    // Hides the keyboard in the host fragment's activity, whereas
                    // ChooseManyComponent uses the dialog's activity.
                    mFragment.getActivity().getWindow()
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            });
            // Shows the label that matches the stored value rather than the raw value.
            value.setText(chooseOneFormItem.getLabelForValue(formItemValue));

        } else {
            // Selection list will fit inline so create a button list
            // Setup the Textview (hidden for interface consistency) with the new question
            value.setVisibility(View.GONE);
            FormChooseModelViewAdapter builder = new FormChooseModelViewAdapter(mFragment);
            View view = builder.getViewFromModel(chooseOneFormItem);
            // Full width so the inline choices stretch across the row; height wraps them.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            chooseOneLayout.addView(view, params);
        }
        return chooseOneLayout;
    }
}
