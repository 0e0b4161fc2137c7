/*
 * Layout model for a separator; it adds nothing beyond its type.
 */
package com.welvatia.mf.ui.models.layout;

class SeparatorLayoutModel extends BaseLayoutModel {
    public SeparatorLayoutModel(String typeIn) {
        super(typeIn);
    }
}
