/*
 * Models a duration form item as a string map with "offset" and "duration" keys. setDefaults fills
 * in an empty offset and replaces an unrecognised unit. getDisplayValue joins the offset with a
 * localized unit name taken from the application context.
 */
package com.welvatia.mf.ui.models.form.models;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;

public class DurationFormItem extends FormItemModel {

    private LinkedTreeMap<String, String> value = new LinkedTreeMap<String, String>();

    /**
     * A null map becomes an empty one. Otherwise an empty offset becomes "0", and any unit other
     * than the exact lowercase minutes, hours or days becomes "days". Missing keys are left
     * missing. For example, offset "" with unit "weeks" becomes offset "0" with unit "days". The
     * unit check is case-sensitive, so "Days" is also replaced.
     */
    public void setDefaults() {
        if (value == null) {
            value = new LinkedTreeMap<>();
        } else {
            if ((getOffset() != null) && getOffset().isEmpty()) {
                setOffset("0");
            }
            if ((getDuration() != null) && !getDuration().equals("minutes") && !getDuration().equals("hours") && !getDuration().equals("days")) {
                setDuration("days");
            }
        }
    }

    public LinkedTreeMap<String, String> getValue() {
        return value;
    }

    public void setValue(LinkedTreeMap<String, String> aValue) {
        value = aValue;
    }

    void setOffset (String newOffset) {
        value.put("offset", newOffset);
    }

    void setDuration (String newDuration) {
        value.put("duration", newDuration);
    }

    public String getOffset() {
        return value.get("offset");
    }

    public String getDuration() {
        return value.get("duration");
    }

    public String getDisplayValue() {

        StringBuilder stringBuilder = new StringBuilder();

        // Produces text only when both keys are present. For offset "3" with unit "hours" the
        // result is "3", a space, then the localized hours string. If either key is missing the
        // result is "".
        if ((getOffset() != null) && (getDuration() != null)) {
            stringBuilder.append(getOffset());
            stringBuilder.append(' ');
            stringBuilder.append(getDisplayDurationUnit(getDuration()));
        }

        return stringBuilder.toString();
    }

    /**
     * Matches the unit without regard to case, so "HOURS" works here even though setDefaults would
     * have replaced it. Units it does not know return null.
     */
    public static String getDisplayDurationUnit (String durationUnit) {

        Context context = MainApplication.getAppContext();
        if (durationUnit.equalsIgnoreCase("days")) {
            return context.getString(R.string.mf_generic_duration_days);
        } else if (durationUnit.equalsIgnoreCase("hours")) {
            return context.getString(R.string.mf_generic_duration_hours);
        } else if (durationUnit.equalsIgnoreCase("minutes")) {
            return context.getString(R.string.mf_generic_duration_minutes);
        } else {
            return null;
        }
    }
}
