/*
 * Reads and writes timestamps as ISO 8601 text. format always appends a zone offset, while parse
 * picks the zone-less or zoned pattern from the length of the text left to read. The static
 * helpers wrap a shared instance, map null to null, and turn a trailing "Z" into a numeric offset
 * before parsing.
 */
package com.welvatia.mf.util;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the date value for JSON serialization 
 */
public class Iso8601DateFormat extends DateFormat {
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String TIME_FORMAT = DATE_FORMAT + "ZZZZZ";

	/**
	 * A fixed locale keeps the output the same whatever the device language; both formatters use
	 * the device's default time zone.
	 */
	private static SimpleDateFormat jsonDateFormat = new SimpleDateFormat(DATE_FORMAT, new Locale("en", "US", "POSIX"));
	private static SimpleDateFormat jsonTimeFormat = new SimpleDateFormat(TIME_FORMAT, new Locale("en", "US", "POSIX"));

	private static final long serialVersionUID = 7361230068623043598L;

	private static final Iso8601DateFormat instance = new Iso8601DateFormat();


	@Override
	public StringBuffer format(Date date, StringBuffer sb, FieldPosition field) {
		return jsonTimeFormat.format(date, sb, field);
	}

	@Override
	public Date parse(String source, ParsePosition pos) {
		// Exactly 19 characters remain when the text has no offset, since the pattern is 21
		// characters including the two quote marks around T.
		if ((source.length() - pos.getIndex()) == DATE_FORMAT.length() - 2) {
			return jsonDateFormat.parse(source, pos);
		} else {
			return jsonTimeFormat.parse(source, pos);
		}
	}

	public static Date dateFromIso8601String(String dateString)
			throws ParseException {

		Date date = null;

		if (dateString != null && !dateString.isEmpty()) {
			if (dateString.endsWith("Z")) {
				// A trailing "Z" becomes "-0000" so the zone pattern can parse it, e.g.
				// "...T10:00:00Z" becomes "...T10:00:00-0000".
				dateString = dateString.substring(0, dateString.length() - 1) + "-0000";
			}

			date = instance.parse(dateString);
		}

		return date;
	}

	public static String iso8601StringFromDate(Date date) {
		if (date == null) {
			return null;
		} else {
			return instance.format(date);
		}
	}
	
	public static String iso8601StringFromDateNoTimeZone(Date date) {
		if (date == null) {
			return null;
		} else {
			return jsonDateFormat.format(date, new StringBuffer(), new FieldPosition(0)).toString();
		}
	}
}
