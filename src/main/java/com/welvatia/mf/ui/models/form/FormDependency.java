package com.welvatia.mf.ui.models.form;

import java.io.Serializable;

public class FormDependency implements Serializable {
    /**
     * Changing this value stops earlier serialized instances from being read back.
     */
    private static final long serialVersionUID = 7222098534538173464L;

    /**
     * ID of the value that the previous question (this question depends on) needs to be set to to have this is show
     */
    private String id;

    private String url;

    public String getId() {
        return id;
    }


    public String getUrl() {
        return url;
    }

}
