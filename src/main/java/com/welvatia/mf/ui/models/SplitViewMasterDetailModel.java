/*
 * Package-private resource model holding one layout, read through getLayout.
 */
package com.welvatia.mf.ui.models;

import com.welvatia.mf.ui.models.layout.LayoutModel;

class SplitViewMasterDetailModel extends ResourceModel
{
    private LayoutModel layout;

    public LayoutModel getLayout()
    {
        return layout;
    }
}
