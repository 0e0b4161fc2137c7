/*
 * Layout model for a button: a dialog model and an optional title, built with its type string.
 */
package com.welvatia.mf.ui.models.layout;

import com.welvatia.mf.ui.models.DialogModel;

public class ButtonLayoutModel extends BaseLayoutModel {
    private DialogModel dialog;

    //nullable
    private String title;

    public ButtonLayoutModel(String type) {
        super(type);
    }

    public DialogModel getDialog() {
        return dialog;
    }

    public String getTitle() {
        return title;
    }


}
