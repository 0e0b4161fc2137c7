/*
 * Builds the checkbox view for a boolean form item and keeps the item's value in step with the
 * box. On each toggle, the item id and "true" or "false" go into a UriFormat. reloadDependedView
 * then refreshes the items that depend on this question, using the shared dependency map.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.BoolFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.UriFormat;

import java.util.HashMap;

public class BoolComponent extends FormEntryComponent {

    /**
     * Constructor
     *
     * @param fragment  the host fragment
     * @param dependencyMap  mapping of (question property ID) to (form dependency information model)
     * @param selectedDependency
     * @param formItem  [optional] supplies value for *formItem
     * @param inflater  [optional] supplies value for *inflater
     * @param context  [optional] supplies value for *context
     */
    public BoolComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency,
                         FormItemModel formItem, LayoutInflater inflater, Context context, int sectionId,
                         int itemId) {
        // All arguments are handed to FormEntryComponent. formItem, inflater, mFragment and
        // dependencyMap are used below as inherited fields.
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId);
    }

    @Override
    public View getView() {
        final BoolFormItem boolFormItem = (BoolFormItem)formItem;
        View checkboxLayout = inflater.inflate(R.layout.form_bool_item, null);
        TextView title = (TextView)checkboxLayout.findViewById(R.id.form_checkbox_title);
        final CheckBox value = (CheckBox)checkboxLayout.findViewById(R.id.form_checkbox_value);

        // Set the tint color once in code
        Drawable background = value.getBackground();
        // The tint is applied to the checkbox's own background drawable, and that drawable is then
        // set back on the box.
        BrandingManager.applyTint(background);
        value.setBackgroundDrawable(background);

        title.setText(boolFormItem.getLabel());
        // The stored value is set before the listener is attached, so showing the initial state
        // does not trigger a dependency reload.
        value.setChecked(boolFormItem.getValue());
        value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolFormItem.setValue(value.isChecked());
                UriFormat uriFormat = new UriFormat();
                // For example, checking the box passes the item id with the string "true";
                // unchecking it passes "false".
                uriFormat.addToUri(boolFormItem.getId(), Boolean.toString(value.isChecked()));
                reloadDependedView(dependencyMap, boolFormItem, mFragment, uriFormat);
            }
        });

        return checkboxLayout;
    }
}
