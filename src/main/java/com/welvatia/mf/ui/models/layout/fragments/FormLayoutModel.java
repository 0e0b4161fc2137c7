/*
 * Specializes BaseFragmentModel with FormModel as its type argument; each constructor simply
 * forwards to the matching superclass constructor.
 */
package com.welvatia.mf.ui.models.layout.fragments;

import com.welvatia.mf.ui.models.form.FormModel;
import com.welvatia.mf.ui.models.layout.BaseFragmentModel;

public class FormLayoutModel extends BaseFragmentModel<FormModel> {

    public FormLayoutModel() {
        super();
    }

    public FormLayoutModel(String viewType) {
        super(viewType);
    }

}
