/*
 * Fragment resource that wraps one root layout model, read through getLayout.
 */
package com.welvatia.mf.ui.models.layout;

import com.welvatia.mf.ui.models.ResourceFragmentModel;

public class LayoutModel extends ResourceFragmentModel {
    private BaseLayoutModel layout;

    public BaseLayoutModel getLayout() {
        return layout;
    }
}
