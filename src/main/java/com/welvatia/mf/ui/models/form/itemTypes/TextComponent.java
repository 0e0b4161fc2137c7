/*
 * Builds the plain-text entry view for a string form item: a label and an EditText filled from the
 * item's value. A text watcher writes each change back to the item and then refreshes the views
 * that depend on it.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.StringFormItem;
import com.welvatia.mf.util.UriFormat;

import java.util.HashMap;

public class TextComponent extends FormEntryComponent{
    public TextComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency, FormItemModel formItem, LayoutInflater inflater, Context context, int sectionId, int itemId) {
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId);
    }

    @Override
    public View getView() {
        // The cast assumes a StringFormItem; any other item type throws ClassCastException.
        final StringFormItem stringFormItem = (StringFormItem) formItem;
        final View editTextLayout = inflater.inflate(R.layout.form_string_item, null);
        // Tagging the layout with the item id lets code holding only the view find which item it
        // belongs to.
        editTextLayout.setTag(formItem.getId());
        TextView title = (TextView) editTextLayout
                .findViewById(R.id.form_edittext_title);
        final EditText value = (EditText) editTextLayout
                .findViewById(R.id.form_string_value);

        title.setText(stringFormItem.getLabel());
        value.setHint(R.string.mf_audioRecorder_EnterText);
        value.setText(stringFormItem.getValue());
        value.addTextChangedListener(addTextWatcherHelper(new Runnable() {
            @Override
            public void run() {
                // The value is saved on the item before the dependent views reload, so they see
                // the new text; the UriFormat holds only this item's id and text.
                stringFormItem.setValue(value.getText().toString());
                UriFormat uriFormat = new UriFormat();
                uriFormat.addToUri(stringFormItem.getId(),
                        value.getText().toString());
                reloadDependedView(dependencyMap, stringFormItem,
                        mFragment, uriFormat);
            }
        }));
        return editTextLayout;
    }
}
