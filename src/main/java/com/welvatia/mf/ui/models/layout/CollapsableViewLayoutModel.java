package com.welvatia.mf.ui.models.layout;

/**
 * A header text with one inner layout that the user can collapse and expand.
 */
public class CollapsableViewLayoutModel extends BaseLayoutModel {

    private String text;
    private BaseLayoutModel layout;
    private boolean collapsed;

    public CollapsableViewLayoutModel(String typeIn) {
        super(typeIn);
    }

    public String getText() {
        return text;
    }

    public BaseLayoutModel getLayout() {
        return layout;
    }

    public boolean getCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
