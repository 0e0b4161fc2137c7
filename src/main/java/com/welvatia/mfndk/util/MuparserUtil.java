/*
 * Prepares a formula for native evaluation. Each $col(id) reference is replaced with its mapped
 * value, and the pass repeats until none remain or an unresolved one is marked. The text is then
 * lowercased and "add" becomes "sum". The static block loads the native library, which must happen
 * before evaluate is called.
 */
package com.welvatia.mfndk.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuparserUtil {

    private static final String ERROR = "Error@";

    /**
     * The outer pattern matches a whole reference such as $col(abc1), and the inner one picks out
     * "(abc1)". Both are compiled case-insensitively.
     */
    final static String PATTERN_COL_VARIABLE = "\\$col\\([a-z0-9]+\\)";
    final static String PATTERN_COL_ID = "\\([a-z0-9]+\\)";

    final static Pattern outerPattern;
    final static Pattern innerPattern;

    static {
        System.loadLibrary("MobilityFramework");
        outerPattern = Pattern.compile(PATTERN_COL_VARIABLE, Pattern.CASE_INSENSITIVE);
        innerPattern = Pattern.compile(PATTERN_COL_ID, Pattern.CASE_INSENSITIVE);
    }


    public static String findAndReplace(Map<String, String> existingMappings, String str) {
        HashMap<String, String> tempCache = new HashMap<>();
        Matcher m = outerPattern.matcher(str);
        while (m.find()) {
            String innerValue = extractInnerValue(m.group(), innerPattern);
            // Keyed by the exact matched text, so repeated references are looked up once. The id
            // keeps its original case when used as a map key.
            tempCache.put(m.group(), existingMappings.get(innerValue));
        }
        for (String key : tempCache.keySet()) {
            String variable = Pattern.quote(key);
            String value = tempCache.get(key);
            // A missing mapping becomes "Error@$col(x)" and an empty value becomes "0". A value
            // containing "$" is quoted so replaceAll does not read it as a group reference.
            if (value == null) {
                value = ERROR + Matcher.quoteReplacement(key);//Quote regex escaping
            } else if (value.isEmpty()) {
                value = "0";
            } else if (value.contains("$")) {
                value = Matcher.quoteReplacement(value);
            }
            str = str.replaceAll(variable, value);
        }
        tempCache.clear();
        // Resolve column variables that were introduced by substituted values
        if (!str.contains(ERROR) && outerPattern.matcher(str).find()) {
            str = findAndReplace(existingMappings, str);
        }
        return substituteAddWithSum(str);
    }

    private static String extractInnerValue(String columnVariable, Pattern innerPattern) {
        Matcher innerPatternMatcher = innerPattern.matcher(columnVariable);
        innerPatternMatcher.find();
        return innerPatternMatcher.group().replaceFirst("\\(", "").replaceFirst("\\)", "");
    }

    private static String substituteAddWithSum(String str) {
        // Lowercases the whole result, substituted values included, so "ADD(1,2)" becomes
        // "sum(1,2)".
        return str.toLowerCase().replaceAll("add", "sum");
    }

    public static native String evaluate(String str);

}
