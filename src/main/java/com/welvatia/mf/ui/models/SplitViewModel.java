/*
 * Screen model for a split view, with separate layouts for the master and detail panes.
 */
package com.welvatia.mf.ui.models;

import com.welvatia.mf.ui.models.layout.LayoutModel;

public class SplitViewModel extends ResourceFragmentModel
{
    public LayoutModel getMaster()
    {
        return master;
    }

    public LayoutModel getDetail()
    {
        return detail;
    }

    private LayoutModel master;
    private LayoutModel detail;

}
