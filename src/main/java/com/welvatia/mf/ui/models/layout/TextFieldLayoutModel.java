/*
 * Label layout model that adds hint text to the inherited label settings.
 */
package com.welvatia.mf.ui.models.layout;

class TextFieldLayoutModel extends LabelLayoutModel {
    private String hintText;

    public TextFieldLayoutModel(String typeIn) {
        super(typeIn);
    }

    public String getHintText() {
        return hintText;
    }
}
