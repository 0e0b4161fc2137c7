package com.welvatia.mf.ui.models.form;

import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.ResourceFragmentModel;
import com.welvatia.mf.ui.models.form.models.FormItemModel;

import java.util.ArrayList;
import java.util.List;

public class FormModel extends ResourceFragmentModel {

    /**
     * This is an array of all the sections included in the form
     */
    private List<FormSection> sections;

    /**
     * Returns a list of all FormSection models
     *
     * @return Returns a list of all FormSection models
     */
    public List<FormSection> getSections() {
        // May be null until addSection is called.
        return sections;
    }

    /**
     * This method will add a section to the FormModel
     */
    public void addSection() {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        sections.add(new FormSection());
    }

    /**
     * Add a row to the model
     *
     * @param item - A Row object
     * @param sectionIndex - sections where the Rows will be added
     *
     */
    public void addRow(FormItemModel item, Integer sectionIndex) {
        // Requires sections to be non-null and sectionIndex to be in range, as do the other row
        // methods here.
        sections.get(sectionIndex).addRow(item);
    }


    /**
     * This method will add an items on a specific section of the form and on specific index.
     *
     * @param item the item
     * @param sectionIndex index of the section
     * @param rowIndex index of the row within the section
     */
    public void addRow(FormItemModel item, Integer sectionIndex, Integer rowIndex) {
        // rowIndex may equal the section's size to append the row at the end.
        sections.get(sectionIndex).insertRowAtIndex(item, rowIndex);
    }



    /**
     * This method will remove a row from the model
     *
     * @param sectionIndex Index of the section from which a row will be removed
     * @param rowIndex Index of the row which will be removed
     */
    public void removeRow(Integer sectionIndex, Integer rowIndex) {
        sections.get(sectionIndex).removeRowAtIndex(rowIndex);
    }

    /** @param sectionIndex - Index of the section
     */
    public void removeSection(int sectionIndex) {
        // Uses the int overload of List.remove, so this removes by position, not by object.
        sections.remove(sectionIndex);
    }

    public Link getSubmitLink() {
        // Looks up the link whose rel is "submit".
        return getLinkForRel("submit");
    }

}
