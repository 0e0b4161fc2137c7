package com.welvatia.mf.ui.models.form;

/**
 * Wraps one FormModel, holding the reference it was given rather than a copy.
 */
public class FormOutputModel {
    /**
     * The form model being output
     */
    private FormModel formModel;

    /**
     * Constructor
     * @param formModel the form model
     */
    public FormOutputModel(FormModel formModel) {
        this.formModel = formModel;
    }

    /**
     * Returns the form model
     *
     * @return the form model
     */
    public FormModel getFormModel() {
        return formModel;
    }

}
