package com.welvatia.mf.ui.models.form;

import com.welvatia.mf.ui.models.form.models.FormItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This model defines a section
 */
public class FormSection {
    /**
     * A heading for the section
     */
    private String header;

    /**
     * A footer for the section
     */
    private String footer;

    /**
     * A collection of items in the section
     */
    private List<FormItemModel> items;

    /**
     * Constructor
     */
    public FormSection() {
        // items starts empty and is never null, so addRow and getItems need no null checks.
        items = new ArrayList<>();
    }

    /**
     * Gets the text of the header for this section
     *
     * @return the text of the header for this section
     */
    public String getHeader() {
        return header;
    }

    /**
     * Sets the headers value for this section
     *
     * @param header the new header
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * <returns> The text of the footer for this section</returns>
     */
    public String getFooter() {
        return footer;
    }

    /**
     * Returns a list of all FormItemModel models
     *
     * @return Returns a list of all FormItemModel models
     */
    public List<FormItemModel> getItems() {
        // Returns the live list, so changes to it change this section.
        return items;
    }

    /**
     * Adds a row to the section
     *
     * @param item A FormItemModel object
     */
    public void addRow(FormItemModel item) {
        items.add(item);
    }

    /**
     * Remove a row from a form section
     *
     * @param index index of the row to remove
     */
    public void removeRowAtIndex(int index) {
        // The int parameter makes List.remove remove by index; an index out of range throws.
        items.remove(index);
    }

    /**
     * Inserts the item into the section at the given index
     *
     * @param index index at which the row is inserted
     */
    public void insertRowAtIndex(FormItemModel row, int index) {
        // index may run from 0 to size; rows at and after it shift down by one.
        items.add(index, row);
    }

}
