/*
 * Builds the view for an attachments form item: a titled vertical layout followed by a rich-media
 * view and then a document-list view. Both views are produced by adapters from the same item and
 * are bound to the host fragment.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.adapters.layout.DocumentListViewAdapter;
import com.welvatia.mf.ui.adapters.layout.RichMediaModelViewAdapter;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.AttachmentsFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;

import java.util.HashMap;

public class AttachmentsComponent extends FormEntryComponent {

    public AttachmentsComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency,
                              FormItemModel formItem, LayoutInflater inflater, Context context, int sectionId,
                              int itemId ) {
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId);
    }

    @Override
    public View getView() {
        // formItem must be an AttachmentsFormItem, or this cast throws ClassCastException.
        AttachmentsFormItem attachmentsFormItem = (AttachmentsFormItem)formItem;
        // No parent is passed, so the inflated layout is not attached here; the caller places the
        // returned view.
        LinearLayout attachmentsLayout = (LinearLayout)inflater.inflate(R.layout.form_attachments_item, null);
        TextView title = (TextView)attachmentsLayout.findViewById(R.id.form_attachments_title);
        title.setText(formItem.getLabel());

        RichMediaModelViewAdapter rmAdapter = new RichMediaModelViewAdapter();
        rmAdapter.setFragment(mFragment);
        // The adapters need the fragment set before building. Views are appended in call order, so
        // rich media sits above the document list.
        View view = rmAdapter.getViewFromModel(attachmentsFormItem);
        attachmentsLayout.addView(view);

        DocumentListViewAdapter dlAdapter = new DocumentListViewAdapter();
        dlAdapter.setFragment(mFragment);
        view = dlAdapter.getViewFromFormItem(attachmentsFormItem);
        attachmentsLayout.addView(view);

        return attachmentsLayout;
    }
}
