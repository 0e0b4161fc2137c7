/*
 * Contract for custom list cell views: switching between selected, unselected and pressable
 * states, and binding a ListItem and its cell style.
 */
package com.welvatia.mf.ui.models.list;

import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceModel;

public interface IListCustomView {

    void setSelectedState();

    void setUnselectedState();

    void setPressableState(boolean clickState);

    void setListItem(ListItem listItem, ResourceFragment<? extends ResourceModel> parentController);

    void setListStyle(ListItem listItem, ListCellStyleModel style);

}
