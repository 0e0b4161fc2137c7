package com.welvatia.mf.ui.models.form;

import java.io.Serializable;

/**
 * Wrapper class for dependency information for the dependency of a form item.
 */
public class FormDependencyInfo implements Serializable {

    /**
     * Changing this value stops earlier serialized instances from being read back.
     */
    private static final long serialVersionUID = 3073883926122456513L;
    /**
     * Dependency object
     */
    private FormDependency dependency;

    /**
     * Tag of the view that this form item depends on.
     */
    private String tagOfViewDependedOn;


    /**
     * The tag of the view depended on stays null until setTagOfViewDependedOn is called.
     */
    public FormDependencyInfo(FormDependency dependencyObj) {
        dependency = dependencyObj;
    }

    public FormDependency getDependency() {
        return dependency;
    }

    public void setDependency(FormDependency dependency) {
        this.dependency = dependency;
    }

    public String getTagOfViewDependedOn() {
        return tagOfViewDependedOn;
    }

    public void setTagOfViewDependedOn(String tagOfViewDependedOn) {
        this.tagOfViewDependedOn = tagOfViewDependedOn;
    }
}
