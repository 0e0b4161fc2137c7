/*
 * Builds the form row for a duration item from the same dialog-text layout the date-time row uses:
 * a title, a value field preset to the item's display value, and a tap handler that opens a
 * duration picker. The picker receives the section and item positions, plus the item's offset as
 * DialogData1 and its duration as DialogData2.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.DurationPickerDialogFragment;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.DurationFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.util.PixelCalculator;
import com.welvatia.mf.util.ViewUtils;

import java.util.HashMap;

public class DurationComponent extends FormEntryComponent {
	
	public DurationComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency,
			FormItemModel formItem, LayoutInflater inflater, Context context,
			int sectionId, int itemId) {
		super(fragment, dependencyMap, selectedDependency, formItem, inflater,
				context, sectionId, itemId);
	}

	@Override
	public View getView() {
		// DurationFormItem field
		DurationFormItem durationFormItem = (DurationFormItem) formItem;
		
		LinearLayout durationLayout = (LinearLayout) inflater.inflate(
				R.layout.form_dialogtext_item, null);
		TextView title = (TextView) durationLayout
				.findViewById(R.id.form_dialogtext_title);
		final EditText value = (EditText) durationLayout
				.findViewById(R.id.form_dialogtext_value);
		
		value.setHint(R.string.mf_audioRecorder_EnterDuration);
		
		title.setText(durationFormItem.getLabel());
		// The text shown comes from getDisplayValue, not from the offset and duration strings that
		// the picker is given.
		value.setText(durationFormItem.getDisplayValue());
		
		// test for tablet view to set
		if (ViewUtils.isTabletScreen(context)) {
			// Tablet rows with labels of at most 70 characters go side by side: the value field is
			// fixed at 250 converted with the display metrics and weight 0, and the title takes
			// weight 1 for the remaining width.
			if (durationFormItem.getLabel().length() <= 70) {
		
				durationLayout.setOrientation(LinearLayout.HORIZONTAL);
				final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				LinearLayout.LayoutParams lp;
				lp = (LinearLayout.LayoutParams) value.getLayoutParams();
				lp.width = PixelCalculator.getPixelsInt(250, metrics);
				lp.gravity = Gravity.RIGHT;
				lp.weight = 0;
				value.setLayoutParams(lp);
				lp = (LinearLayout.LayoutParams) title.getLayoutParams();
				lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				lp.weight = 1;
				lp.gravity = Gravity.LEFT;
				title.setLayoutParams(lp);
			}
		}
		
		final DurationPickerDialogFragment dialogFragment = new DurationPickerDialogFragment();
		Bundle dialogArguments = new Bundle();
		dialogArguments.putInt("SectionId", sectionId);
		dialogArguments.putInt("ItemId", itemId);
		dialogArguments.putString("DialogData1", durationFormItem.getOffset());
		dialogArguments.putString("DialogData2", durationFormItem.getDuration());
		dialogFragment.setArguments(dialogArguments);
		// The base-class listener binds the dialog to the fragment and shows it only when it is
		// not already added.
		setOnClickListener(value, dialogFragment);
	
		return durationLayout;
	}
}
