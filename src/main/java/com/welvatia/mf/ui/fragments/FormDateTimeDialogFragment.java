/*
 * Shows a date picker, a time picker or both, depending on the "DialogType" argument (1, 2 or 3),
 * starting from the ISO 8601 text in "DialogData1", or from the current time when that text is
 * missing or cannot be parsed. One Calendar, cal, holds the working value: the picker listeners
 * write into it and retitle the dialog with the formatted result. On Set, the picked fields go
 * into cal, are copied into mDefaultDate, and are sent to the FormFragment as the Date plus a
 * UriFormat entry keyed by the item id, formatted with or without a time zone according to the
 * DateTimeFormItem. Cancel resets the pickers to mDefaultDate.
 */
package com.welvatia.mf.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.models.DateTimeFormItem;
import com.welvatia.mf.util.DateTimeFormatUtil;
import com.welvatia.mf.util.Iso8601DateFormat;
import com.welvatia.mf.util.UriFormat;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class FormDateTimeDialogFragment extends FormDialogFragment {

    /** An alert dialog for choosing a date. */
    public static final int DATE_DIALOG = 1;
    /** An alert dialog for choosing a time. */
    public static final int TIME_DIALOG = 2;
    /** An alert dialog for choosing a date and a time. */
    public static final int DATETIME_DIALOG = 3;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private Date mDefaultDate = null;
    private String mDefaultDateString = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        
        Bundle arguments = getArguments();
        
        // Stays at the current date and time when no date is passed or parsing fails.
        mDefaultDate = new Date(); //default to current date and time 
        if(arguments != null){
            // Bundle.getInt gives 0 when the key is absent, which falls into the error-title
            // branch below.
            mDialogType = arguments.getInt("DialogType");
            mDefaultDateString = arguments.getString("DialogData1");
            if (mDefaultDateString != null) {
                try {
                    mDefaultDate = Iso8601DateFormat.dateFromIso8601String(mDefaultDateString);
                } catch (ParseException e) {
                    Log.v("FormDateTimeDialogFragment","Date could not be parsed: " + mDefaultDateString);
                }
            }
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Final so that the button and picker listeners all share this one working value.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(mDefaultDate);

        View dialogview = inflater.inflate(R.layout.form_datetime_item, null);

        mDatePicker = (DatePicker) dialogview.findViewById(R.id.date_picker);
        mTimePicker = (TimePicker) dialogview.findViewById(R.id.time_picker);
        // Follows the device's 12-hour or 24-hour setting.
        mTimePicker.setIs24HourView(DateFormat.is24HourFormat(getActivity()));

        if (mDialogType == DATE_DIALOG) {
            mTimePicker.setVisibility(View.GONE);
            builder.setTitle(R.string.mf_audioRecorder_EnterDate);
        } else if (mDialogType == TIME_DIALOG) {
            mDatePicker.setVisibility(View.GONE);
            builder.setTitle(R.string.mf_audioRecorder_EnterTime);
        } else if (mDialogType == DATETIME_DIALOG) {
            builder.setTitle(R.string.mf_audioRecorder_EnterDateAndTime);
        } else {
            // For any other type, both pickers stay visible under an error title, and Set sends
            // cal unchanged.
            builder.setTitle(R.string.mf_generic_Error);
        }
        builder.setView(dialogview);
        builder.setCancelable(true);

        builder.setPositiveButton(getActivity().getString(R.string.mf_generic_Set),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // user clicked OK
                    if (mDialogType == DATE_DIALOG) {
                        // Only the date changes; hour and minute stay as cal holds them.
                        cal.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                    } else if (mDialogType == TIME_DIALOG) {
                        // The date is kept from cal and only the hour and minute come from the
                        // picker.
                        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 
                                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
                    } else if (mDialogType == DATETIME_DIALOG) {
                        cal.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
                    }
                    
                    //store the selected date in mDefaultDate
                    mDefaultDate.setTime(cal.getTime().getTime()); 

                    FormFragment formFragment = (FormFragment)FormDateTimeDialogFragment.this.mFragment;
                    DateTimeFormItem dateTimeFormItem = (DateTimeFormItem)formFragment.getFormItemModel(mSectionId, mItemId);

                    //The model has a boolean field that indicates whether to use a time zone.
                    //Without it, the iso 8601 string has no trailing time zone.
                    String dateString = dateTimeFormItem.getWithTimezone() ?
                            Iso8601DateFormat.iso8601StringFromDate(mDefaultDate)
                            : Iso8601DateFormat.iso8601StringFromDateNoTimeZone(mDefaultDate);

                    UriFormat uriFormat = new UriFormat();
                    uriFormat.addToUri(dateTimeFormItem.getId(), dateString);
                    // The Date object passed here is the same mDefaultDate field that later picks
                    // will update in place.
                    formFragment.updateFormItem(mSectionId, mItemId, mDefaultDate, uriFormat);
                    dialogDismissed();
                }
            }
        );

        builder.setNegativeButton(getActivity().getString(android.R.string.cancel),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    /* User clicked cancel */
                    cal.setTime(mDefaultDate);
                    // Only pickers that are visible for this type are reset.
                    if (mDialogType != TIME_DIALOG) {
                        mDatePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    }
                    if (mDialogType != DATE_DIALOG) {
                        mTimePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                        mTimePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
                    }
                    dialog.dismiss();
                    dialogDismissed();
                    Log.v("FormDateTimeDialogFragment","Date Selection canceled");
                }
            }
        );
        
        final AlertDialog alertDialog = builder.create();
        
        if (mDialogType != TIME_DIALOG) {
        	// The dialog is created first so that this listener can retitle it. init sets the
        	// starting date and attaches the listener in a single call.
        	mDatePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
        		@Override
        		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        			// The three-field set keeps the time already in cal, so a datetime title shows
        			// both parts.
        			cal.set(year, monthOfYear, dayOfMonth);
        			if (mDialogType == DATETIME_DIALOG ) {
        			    alertDialog.setTitle(DateTimeFormatUtil.getDatetimeFormat(cal.getTime(), getActivity()));
        			} else {
        			    alertDialog.setTitle(DateTimeFormatUtil.getDateFormat(cal.getTime(), getActivity()));
        			}
        		}
        	});
        }
        if (mDialogType != DATE_DIALOG) {
        	// The starting time is set before the listener is attached, so these calls do not
        	// retitle the dialog.
        	mTimePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        	mTimePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        	mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
        		@Override
        		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        			// Like TimePicker, HOUR_OF_DAY uses the 0 to 23 range.
        			cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        			cal.set(Calendar.MINUTE, minute);
        			if (mDialogType == DATETIME_DIALOG) {
        				alertDialog.setTitle(DateTimeFormatUtil.getDatetimeFormat(cal.getTime(), getActivity()));
        			} else {
        				alertDialog.setTitle(DateTimeFormatUtil.getTimeFormat(cal.getTime(), getActivity()));
        			}
        		}
        	});
        }
        return alertDialog;
    }
    
}
