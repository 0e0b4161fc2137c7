/*
 * Builds a dialog with two number pickers: an offset from 0 to 255 and a unit of days, hours or
 * minutes. Each picker's starting value comes first from saved instance state, then from the
 * "DialogData1" and "DialogData2" arguments, and otherwise stays at zero. On Set, the chosen
 * offset and unit go to the FormFragment held in mFragment for the item addressed by mSectionId
 * and mItemId, both as an ordered map and as a UriFormat with "offset" and "duration" parameters.
 * onSaveInstanceState stores the picker positions so that a recreated dialog starts where the user
 * left it.
 */
package com.welvatia.mf.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.google.gson.internal.LinkedTreeMap;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.models.DurationFormItem;
import com.welvatia.mf.util.UriFormat;

import java.util.Arrays;

@SuppressLint("NewApi")
public class DurationPickerDialogFragment extends FormDialogFragment {
    private NumberPicker offsetPicker;
    private NumberPicker durationPicker;


    /**
     * Upper bound of the offset picker; a larger starting offset is clamped to it, so "300" shows
     * as 255.
     */
    private static final int offsetMaxLimit = 255;
    /**
     * Raw unit names that are stored and sent. The duration picker's value is an index into this
     * array; the labels shown to the user are derived from it separately.
     */
    private static final String[] durationUnits = { "days", "hours", "minutes" };
    private String mDefaultOffset = null;
    private String mDefaultDuration = null;

    @SuppressLint("NewApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.mf_audioRecorder_EnterDuration);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.duration_picker , null);

        //offset initial value
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The offset is expected as decimal text and the unit as one of the raw names, matched
            // case-insensitively further down.
            mDefaultOffset = arguments.getString("DialogData1");
            mDefaultDuration = arguments.getString("DialogData2");
        }
        // Initialize offset numbers picker
        offsetPicker = (NumberPicker) dialogview.findViewById(R.id.offset);
        offsetPicker.setMinValue(0);
        offsetPicker.setMaxValue(offsetMaxLimit);
        //offset cannot be edited with the keyboard.
        offsetPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //duration units initial value
        // Initialize duration values picker
        durationPicker =(NumberPicker) dialogview.findViewById(R.id.duration);
        durationPicker.setMinValue(0);
        durationPicker.setMaxValue(durationUnits.length-1);
        //duration units cannot be edited with the keyboard.
        durationPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Prepare duration units arrays for display
        String[] displayUnits;

        // Works on a copy so that swapping in display labels leaves the static raw names intact
        // for the index lookups that follow.
        displayUnits = Arrays.copyOf(durationUnits, durationUnits.length);

        // Set to display string and add to the number picker view
        for (int i = 0; i < displayUnits.length; i++) {
            displayUnits[i] = DurationFormItem.getDisplayDurationUnit(displayUnits[i]);
        }

        durationPicker.setDisplayedValues(displayUnits);

        ///getting initial saved values in case of orientation change
        int dirtyOffset = -1;
        // -1 means nothing was restored; onSaveInstanceState saves the picks under these keys.
        int dirtyDuration = -1;

        if( savedInstanceState != null) {
            // These are picker indexes written by onSaveInstanceState, not values.
            dirtyOffset = savedInstanceState.getInt("offset");
            dirtyDuration = savedInstanceState.getInt("duration");
        }

        final String selectedOffset ;
        // Precedence is restored value, then argument, then empty string; an empty string fails to
        // parse below and leaves the offset at 0.
        if( dirtyOffset != -1 ) {
            selectedOffset = Integer.toString(dirtyOffset);
        } else if( mDefaultOffset != null) {
            selectedOffset = mDefaultOffset;
        } else {
            selectedOffset = "";
        }

        final String selectedDuration;
        if( dirtyDuration != -1 ) {
            // The restored index is turned back into a unit name so that both sources go through
            // the same name lookup below.
            selectedDuration = durationUnits[dirtyDuration];
        } else if( mDefaultDuration != null) {
            selectedDuration = mDefaultDuration;
        } else {
            selectedDuration = "";
        }

        //finding duration unit in options
        int selectedDurationPosition=-1;
        // Linear search; when nothing matches, the position stays -1 and the unit picker is left
        // at index 0 (days).
        for (int i = 0; i < durationUnits.length; i++) {
            String durationUnit = durationUnits[i];
            if (durationUnit.equalsIgnoreCase(selectedDuration)) {
                selectedDurationPosition=i;
                break;
            }
        }

        //set the initial values while the pickers are still at zero
        try {
            if (offsetPicker.getValue() == 0) {
                // Example: "12" selects 12. Non-numeric text such as "" throws and is swallowed,
                // so the picker stays at 0.
                int iSelectedOffset = Integer.parseInt(selectedOffset);
                if (iSelectedOffset > offsetMaxLimit) iSelectedOffset = offsetMaxLimit;
                offsetPicker.setValue(iSelectedOffset);
            }
        } catch (NumberFormatException nfe) {
            //do nothing
        }

        if( durationPicker.getValue()==0 &&  selectedDurationPosition>=0) {
            durationPicker.setValue(selectedDurationPosition);
        }

        builder.setView(dialogview);
        builder.setCancelable(true);

        builder.setPositiveButton(getActivity().getString(R.string.mf_generic_Set),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // user clicked OK
                        mDefaultOffset=Integer.toString(offsetPicker.getValue());
                        // Remembers the confirmed choice in the same fields that held the argument
                        // defaults.
                        mDefaultDuration=durationUnits[durationPicker.getValue()];

                        //LinkedTreeMap keeps the insertion order.
                        LinkedTreeMap<String,String> linkTreeMap = new LinkedTreeMap<String, String>();
                        linkTreeMap.put("offset",Integer.toString(offsetPicker.getValue()));
                        linkTreeMap.put("duration",durationUnits[durationPicker.getValue()]);

                        //UriFormat builds the Uri parameters string in the same order.
                        UriFormat uriFormat = new UriFormat();
                        // The same two values as the map, added in the same order, so both carry
                        // identical parameters.
                        uriFormat.addToUri("offset",Integer.toString(offsetPicker.getValue()));
                        uriFormat.addToUri("duration",durationUnits[durationPicker.getValue()]);
                        ((FormFragment)DurationPickerDialogFragment.this.mFragment).updateFormItem(mSectionId, mItemId, linkTreeMap,uriFormat);
                        dialogDismissed();
                    }
                }
        );

        builder.setNegativeButton(getActivity().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        /* User clicked cancel */
                        dialog.dismiss();
                        dialogDismissed();
                    }
                }
        );
        final AlertDialog alertDialog = builder.create();
        return  alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the indexes, not the text; onCreateDialog maps the duration index back through
        // durationUnits.
        outState.putInt("offset", offsetPicker.getValue());
        outState.putInt("duration", durationPicker.getValue());
    }
}
