/*
 * Package-private specialization of BaseFragmentModel for FormCreatorModel; its two constructors
 * just forward to the matching superclass constructor.
 */
package com.welvatia.mf.ui.models.layout.fragments;

import com.welvatia.mf.ui.models.form.FormCreatorModel;
import com.welvatia.mf.ui.models.layout.BaseFragmentModel;

class FormCreatorLayoutModel extends BaseFragmentModel<FormCreatorModel> {

    public FormCreatorLayoutModel() {
        super();
    }

    public FormCreatorLayoutModel(String viewType) {
        super(viewType);
    }
}
