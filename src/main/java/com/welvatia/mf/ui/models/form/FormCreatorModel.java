package com.welvatia.mf.ui.models.form;

import com.welvatia.mf.ui.models.ResourceFragmentModel;
import com.welvatia.mf.ui.models.form.models.FormItemModel;

import java.util.List;

/**
 * Form editor model: the form as given, plus a lazily built copy holding every question in one
 * section.
 */
public class FormCreatorModel extends ResourceFragmentModel {

    /**
     * An array of the available question types in this form.
     * <p/>
     * <list type="">
     * <item>
     * <description>bool</description>
     * </item>
     * <item>
     * <description>numeric</description>
     * </item>
     * <item>
     * <description>text</description>
     * </item>
     * <item>
     * <description>date</description>
     * </item>
     * <item>
     * <description>time</description>
     * </item>
     * <item>
     * <description>datetime</description>
     * </item>
     * <item>
     * <description>chooseone</description>
     * </item>
     * <item>
     * <description>choosemany</description>
     * </item>
     * <item>
     * <description>rating</description>
     * </item>
     * <item>
     * <description>location</description>
     * </item>
     * </list>
     * </p>
     */
    private List<String> availableTypes;

    /**
     * The default value should be true - so that the isa(sections) can be namespace'd out.
     */
    private boolean allowSections = true;

    /**
     * This is an array of all the questions or sections included in the form. Being a collection of
     * sections or questions, the value returned should use a polymorphic parser
     */
    private FormModel formData;

    /**
     * The flattened version of form data. All questions are held in a single section.
     */
    private FormModel flattenedData = null;

    /**
     * Gets the available question types in this form
     *
     * @return the available question types in this form
     */
    public List<String> getAvailableTypes() {
        return availableTypes;
    }

    /**
     * If isa(sections) exists in the XML format; setting allowSections to true
     *
     * @return whether sections are allowed
     */
    public boolean getAllowSections() {
        return allowSections;
    }

    /**
     * Returns the form form Model
     *
     * @return FormModel
     */
    public FormModel getFormData() {
        return formData;
    }

    /**
     * Built on the first call and cached, so later changes to formData are not reflected. While
     * formData is null the result stays null and is rebuilt on every call.
     */
    public FormModel getFlattenedData() {
        if (flattenedData == null) {
            initFlattenedFormData();
        }
        return flattenedData;
    }

    private void initFlattenedFormData() {
        // A form whose section list is null still gets one empty section below.
        boolean isSectionsAvailable = false;

        // Determine whether we have sections or questions
        if ((formData != null) && (formData.getSections() != null)) {
            isSectionsAvailable = true;
        }

        // Do we need a flattened data object?
        if (formData == null) {
            flattenedData = null;
        } else {
            // We are going to flatten the form data so those collections with sections in them will have the sections removed.
            flattenedData = new FormModel();
            // Only the title is copied to the flattened model.
            flattenedData.setTitle(formData.getTitle());

            // We must make a single empty section in order to give the items a location to be held
            flattenedData.addSection();
        }

        if (isSectionsAvailable) {
            if (flattenedData != null) {
                // Move all the children into the first section.
                for (FormSection section : formData.getSections()) {
                    for (FormItemModel item : section.getItems()) {
                        flattenedData.getSections().get(0).addRow(item);
                    }
                }
            }
        }
    }

}
