/*
 * Accumulates URL-encoded query parameters as key=value pairs in call order, each prefixed with
 * '&', and returns them through toString. Once anything is added, the output begins with '&'.
 */
package com.welvatia.mf.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

// the class used to construct the url + any GET parameters

public class UriFormat {

	private StringBuilder builder;
	private static final String encodingUsed = "UTF-8";

	public UriFormat() {
		builder = new StringBuilder();
	}

	// should be encoded
	public void addToUri(String key, String value) {
		// The separator is appended before encoding, so it stays even when encoding throws.
		builder.append('&');
		String encodedKey;
		try {
			encodedKey = URLEncoder.encode(key, encodingUsed);
			String encodedValue = URLEncoder.encode(value, encodingUsed);
			builder.append(encodedKey).append('=').append(encodedValue);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void addToUri(String key, ArrayList<String> values) {
		builder.append('&');
		try {
			builder.append(URLEncoder.encode(key, encodingUsed)).append('=');

			// For key "ids" and values ["a b", "c"] this yields "&ids=a+b,c". Commas inside values
			// are encoded as %2C, so they do not clash with the separators.
			for (String s : values) {
				builder.append(URLEncoder.encode(s, encodingUsed)).append(',');
			}

			// With an empty list no comma is written, so the result is just "&key=".
			if (builder.toString().endsWith(",")) {
				builder.deleteCharAt(builder.lastIndexOf(","));
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return builder.toString();
	}

}
