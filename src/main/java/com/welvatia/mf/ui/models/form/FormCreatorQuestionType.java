/*
 * Maps form question type keys to localized display names and keeps a filtered subset that drives
 * index-based selection. The constructor fills a static map shared by every instance, so each new
 * instance rewrites the same eleven entries with strings from its own context. setFilteredTypes
 * picks the subset. getTypeAtIndex and getIndexOfQuestionType then convert between a key and its
 * position in that subset's sorted key order. The filtered map is empty until setFilteredTypes is
 * called, so the index methods need it called first.
 */
package com.welvatia.mf.ui.models.form;

import android.content.Context;

import com.welvatia.mf.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class FormCreatorQuestionType {

    // supported question types
    private static final String SURVEY_HIDDEN_QUESTION = "hidden";
    private static final String SURVEY_INTEGER_QUESTION = "numeric";
    private static final String SURVEY_YES_NO_QUESTION = "bool";
    private static final String SURVEY_TEXT_QUESTION = "text";
    public static final String SURVEY_CHOOSE_ONE_QUESTION = "chooseone";
    public static final String SURVEY_CHOOSE_MULTIPLE_QUESTION = "choosemany";
    private static final String SURVEY_LOCATION_QUESTION = "location";
    private static final String SURVEY_RATING_QUESTION = "rating";
    private static final String SURVEY_DATE_QUESTION = "date";
    private static final String SURVEY_DATETIME_QUESTION = "datetime";
    private static final String SURVEY_TIME_QUESTION = "time";

    // holds the localized names of all question types
    private static SortedMap<String, String> types = new TreeMap<>();
    /**
     * Subset used by the index methods. After a null or empty filter it is the same map object as
     * types, not a copy.
     */
    private static SortedMap<String, String> filteredTypes = new TreeMap<>();

    // Used to grab resource strings
    private Context context;

    public FormCreatorQuestionType(Context ctx) {
        context = ctx;
        types.put(SURVEY_HIDDEN_QUESTION, context.getString(R.string.mf_form_questionType_hidden));
        types.put(SURVEY_INTEGER_QUESTION, context.getString(R.string.mf_form_questionType_numeric));
        types.put(SURVEY_YES_NO_QUESTION, context.getString(R.string.mf_form_questionType_bool));
        types.put(SURVEY_TEXT_QUESTION, context.getString(R.string.mf_form_questionType_text));
        types.put(SURVEY_CHOOSE_ONE_QUESTION, context.getString(R.string.mf_form_questionType_chooseone));
        types.put(SURVEY_CHOOSE_MULTIPLE_QUESTION, context.getString(R.string.mf_form_questionType_choosemany));
        types.put(SURVEY_LOCATION_QUESTION, context.getString(R.string.mf_form_questionType_location));
        types.put(SURVEY_RATING_QUESTION, context.getString(R.string.mf_form_questionType_rating));
        types.put(SURVEY_DATE_QUESTION, context.getString(R.string.mf_form_questionType_date));
        types.put(SURVEY_DATETIME_QUESTION, context.getString(R.string.mf_form_questionType_datetime));
        types.put(SURVEY_TIME_QUESTION, context.getString(R.string.mf_form_questionType_time));
    }

    public SortedMap<String, String> getTypes() {
        return types;
    }

    public Collection<String> getTypeNames() {
        return types.values();
    }

    public SortedMap<String, String> getFilteredTypes() {
        return filteredTypes;
    }

    public Collection<String> getFilteredTypeNames() {
        return filteredTypes.values();
    }

    public void setFilteredTypes(List<String> filters) {
        if (filters == null || filters.size() == 0) {
            filteredTypes = types;
        } else {
            // keep only the types named in the filter list
            filteredTypes = new TreeMap<>();
            // Walking the sorted keys keeps the result in key order. Filter entries that match no
            // known key are ignored, and duplicates add nothing.
            for (Object key : types.keySet().toArray()) {
                if (filters.contains(key)) {
                    filteredTypes.put((String)key, types.get(key));
                }
            }
        }
    }

    /**
     * Reads the full map, so it returns names even for types the filter excludes, and null for an
     * unknown key.
     */
    public String getDisplayNameForType(String questionType) {
        return types.get(questionType);
    }

    public String getTypeAtIndex(int index) {
        // Positions follow the TreeMap's alphabetical key order, not insertion order. With no
        // filter, index 0 is "bool" and index 3 is "date". An index outside the filtered size
        // throws IndexOutOfBoundsException.
        List<String> keys = new ArrayList<>(filteredTypes.keySet());
        return keys.get(index);
    }

    /**
     * Linear scan of the filtered keys, giving the inverse of getTypeAtIndex. An unknown or
     * filtered-out type returns 0, the same answer as a match on the first key.
     */
    public Integer getIndexOfQuestionType(String type) {
        Integer counter = 0;
        for (Object key : filteredTypes.keySet().toArray()) {
            if (key.equals(type)) {
                return counter;
            }
            counter++;
        }
        // default to first item in list if type doesnt exist for whatever reason
        return 0;
    }
}
