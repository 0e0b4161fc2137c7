package com.welvatia.mf.ui.models;

/**
 * A piece of script sent with a screen document; data holds its function definitions.
 */
public class JavaScriptModel {

    private String data;

    public String getData() {
        return data;
    }
}
