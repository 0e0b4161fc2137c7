/*
 * Builds the form row for a date, time or combined date-and-time item from the shared dialog-text
 * layout: a title plus a value field that opens a picker when tapped. The item's type string
 * decides the hint, the format used to show a stored value and the DialogType sent to the picker.
 * Any type other than "date" or "time" is handled as date and time in all three. A stored value is
 * read as ISO 8601, shown formatted, and written back in ISO form into the picker arguments along
 * with the section and item positions.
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
import com.welvatia.mf.ui.fragments.FormDateTimeDialogFragment;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.DateTimeFormItem;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.util.DateTimeFormatUtil;
import com.welvatia.mf.util.Iso8601DateFormat;
import com.welvatia.mf.util.PixelCalculator;
import com.welvatia.mf.util.ViewUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateTimeComponent extends FormEntryComponent {
	
	public DateTimeComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency,
			FormItemModel formItem, LayoutInflater inflater, Context context,
			int sectionId, int itemId) {
		super(fragment, dependencyMap, selectedDependency, formItem, inflater,
				context, sectionId, itemId);
	}
	
	@Override
	public View getView() {
		// Needed for the FormDateTime Field
		DateTimeFormItem dateTimeFormItem = (DateTimeFormItem) formItem;
				
		/*
		 * When referring to an item you can't refer to the Item that is displayed the form item ID
		 * must be used
		 */
		LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(
				R.layout.form_dialogtext_item, null);
		TextView title = (TextView) dateTimeLayout
				.findViewById(R.id.form_dialogtext_title);
		final EditText value = (EditText) dateTimeLayout
				.findViewById(R.id.form_dialogtext_value);
		// test for tablet view to set
		if (ViewUtils.isTabletScreen(context)) {
			// Only tablet rows whose label is at most 70 characters go side by side; longer labels
			// keep the orientation the layout was inflated with.
			if (dateTimeFormItem.getLabel().length() <= 70) {
				dateTimeLayout.setOrientation(LinearLayout.HORIZONTAL);
				final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				LinearLayout.LayoutParams lp;
				lp = (LinearLayout.LayoutParams) value.getLayoutParams();
				// The value field gets a fixed width of 250 converted with the display metrics and
				// weight 0, while the title below takes weight 1, so the title absorbs the
				// leftover width.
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
		
		if (formItem.getType().equals("date")) {
			value.setHint(R.string.mf_audioRecorder_EnterDate);
		} else if (formItem.getType().equals("time")) {
			value.setHint(R.string.mf_audioRecorder_EnterTime);
		} else {
			value.setHint(R.string.mf_audioRecorder_EnterDateAndTime);
		}
		
		// defaultDate stays null when the item has no value or the value fails to parse, and that
		// null still goes to the ISO serialiser for DialogData1 below.
		Date defaultDate = null;
		Calendar cal = Calendar.getInstance();
		String dateValStr = dateTimeFormItem.getValue();
		
		if (dateValStr != null && !dateValStr.isEmpty()) {
			try {
				defaultDate = Iso8601DateFormat
						.dateFromIso8601String(dateValStr);
				cal.setTime(defaultDate);
				if (formItem.getType().equals("date")) {
					value.setText(DateTimeFormatUtil.getDateFormat(defaultDate,
							context));
				} else if (formItem.getType().equals("time")) {
					value.setText(DateTimeFormatUtil.getTimeFormat(defaultDate,
							context));
				} else {
					value.setText(DateTimeFormatUtil.getDatetimeFormat(
							defaultDate, context));
				}
			} catch (ParseException e) {
				// A value that can't be parsed is only printed; the field stays empty and the row
				// is still built.
				e.printStackTrace();
			}
		}
	
		final FormDateTimeDialogFragment dialogFragment = new FormDateTimeDialogFragment();

		Bundle dialogArguments = new Bundle();
		dialogArguments.putInt("SectionId", sectionId);
		dialogArguments.putInt("ItemId", itemId);

		// Dialog type: 1 = date, 2 = time, 3 = date and time
		if (formItem.getType().equals("date")) {
			// Uses the same test order as the hint above, so an unknown type also maps to 3.
			dialogArguments
					.putInt("DialogType", 1);
		} else if (formItem.getType().equals("time")) {
			dialogArguments
					.putInt("DialogType", 2);
		} else {
			dialogArguments.putInt("DialogType",
					3);
		}
		
		// getWithTimezone decides whether the picker's starting value is written with or without a
		// time zone.
		dialogArguments.putString("DialogData1", dateTimeFormItem.getWithTimezone() ?
                    Iso8601DateFormat.iso8601StringFromDate(defaultDate)
                    : Iso8601DateFormat.iso8601StringFromDateNoTimeZone(defaultDate));
		dialogFragment.setArguments(dialogArguments);
		// One dialog instance is created per view and reused on every tap of the value field.
		setOnClickListener(value, dialogFragment);

		title.setText(dateTimeFormItem.getLabel());
		// Tagging the row with the item id lets it be found later with findViewWithTag.
		dateTimeLayout.setTag(formItem.getId());
		
		return dateTimeLayout;
	}
}
