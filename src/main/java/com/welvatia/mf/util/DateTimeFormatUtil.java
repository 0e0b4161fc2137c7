/*
 * Each call fetches a fresh formatter from Android's DateFormat for the given context.
 */
package com.welvatia.mf.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats dates for display in the user's locale and 12/24-hour setting.
 */
public class DateTimeFormatUtil {

    public static String getDateFormat(Date date, Context context) {
        return DateFormat.getDateFormat(context).format(date);
    }

    public static String getTimeFormat(Date date, Context context) {
        return DateFormat.getTimeFormat(context).format(date);
    }

    public static String getDatetimeFormat(Date date, Context context) {
        // Date and time are formatted separately and joined by a single space, the date first.
        return getDateFormat(date, context) + " " + getTimeFormat(date, context);
    }
}
