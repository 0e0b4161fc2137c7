/*
 * Configuration message that carries an int array of selected items. toString renders the items
 * inside "UserSelectedItemsChanged[...]".
 */
package com.lorvotor.controls;

class UserSelectedItemsChangedMessage extends ConfigurationMessage {

    private int[] _selectedItems;

    public int[] setSelectedItems(int[] value) {
        this._selectedItems = value;
        return value;
    }

    public int[] getSelectedItems() {
        return _selectedItems;
    }

    @Override
    public String toString() {
        String ret = "UserSelectedItemsChanged[";
        for (int i = 0; i < getSelectedItems().length; i++) {
            int item = getSelectedItems()[i];
            // Items are joined with no separator, so {1, 23} prints as
            // UserSelectedItemsChanged[123].
            ret += NumberUtil.intToString(item);
        }
        ret += "]";
        return ret;
    }
}
