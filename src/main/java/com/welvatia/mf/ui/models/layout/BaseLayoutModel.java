/*
 * Shared base for the layout models in this package: a type string, a tag, an optional background
 * and a list of child layouts, which makes layouts a tree. Subclasses pass their type string to
 * the one-argument constructor, and LayoutTypeMapper keys its classes on strings such as
 * COLLAPSABLE_VIEW.
 */
package com.welvatia.mf.ui.models.layout;

import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.util.ColorInt;

import java.util.List;

public class BaseLayoutModel extends ResourceModel {
    public boolean isFragmentSupported = false; // check whether BaseFragmentModel<> support exists

    public static final String COLLAPSABLE_VIEW = "CollapsableView";
    // hex color, optional 0x prefix
    protected final static String colorHexPattern = "(0x|0X)?[[a-f][A-F][0-9]]+";

    /**
     * Package-visible so subclasses here can read it directly; getLayoutType returns it.
     */
    String type = null;

    private List<BaseLayoutModel> layouts;
    private String tag;
    private Background background;

    public BaseLayoutModel() {

    }

    public BaseLayoutModel(String typeIn) {
        this.type = typeIn;
    }

    public List<BaseLayoutModel> getLayouts() {
        return layouts;
    }

    public String getLayoutType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public Background getBackground() {
        return background;
    }

    /**
     * Non-static inner class, so each Background instance is tied to an enclosing BaseLayoutModel.
     */
    public class Background {
        public ColorInt bgColor;
        public ColorInt borderColor;
        public int cornerRadius;
        public int borderWidth;
    }




}
