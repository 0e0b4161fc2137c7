package com.welvatia.mf.serialization;

import android.os.AsyncTask;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Some DTO's <em>may</em> contain an AsyncTask reference in them.  To work around this, we define an ExclusionStrategy
 * that will exclude this field during JSON serialization.  We could have attempted to define a custom JsonSerializer
 * for the whole AsyncTask class, but that seems less preferable to having the serialization operation simply ignore
 * the desired field.
 */
public class AsyncTaskExclusionStrategy implements ExclusionStrategy {

    /**
     * Any AsyncTask, or subclass of it, is dropped wherever Gson meets it as a type, not only as a
     * DTO field.
     */
    @Override
    public boolean shouldSkipClass(Class<?> declaredClass) {
        return AsyncTask.class.isAssignableFrom(declaredClass);
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // This checks the field's declared type, so a field declared as Object that holds an
        // AsyncTask is not skipped here.
        return AsyncTask.class.isAssignableFrom(field.getDeclaredClass());
    }
}
