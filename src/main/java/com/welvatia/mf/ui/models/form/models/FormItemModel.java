/*
 * Base model for every form item. It holds the label, the type string and an optional dependency,
 * and it defines the type strings that the view builder compares against getType() to choose a
 * component. Subclasses add a typed value field.
 */
package com.welvatia.mf.ui.models.form.models;

import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.form.FormDependency;

public class FormItemModel extends ResourceModel {

    private FormDependency dependency;
    private String label;
    private String type;
    /**
     * Package-private, so subclasses in this package, such as RatingsFormItem, can assign it.
     */
    String id;

    // Form Item types
    public static final String FORM_ITEM_TYPE_RICHTEXT          = "richtext";
    public static final String FORM_ITEM_TYPE_TEXT              = "text";
    public static final String FORM_ITEM_TYPE_BOOL              = "bool";
    public static final String FORM_ITEM_TYPE_NUMERIC           = "numeric";
    public static final String FORM_ITEM_TYPE_LOCATION          = "location";
    public static final String FORM_ITEM_TYPE_DATE              = "date";
    public static final String FORM_ITEM_TYPE_CHOOSEONE         = "chooseone";
    public static final String FORM_ITEM_TYPE_CHOOSEMANY        = "choosemany";
    public static final String FORM_ITEM_TYPE_ATTACHMENTS       = "attachments";
    public static final String FORM_ITEM_TYPE_RATING            = "rating";
    public static final String FORM_ITEM_TYPE_DURATION          = "duration";
    public static final String FORM_ITEM_TYPE_DATETIME          = "datetime";
    public static final String FORM_ITEM_TYPE_TIME              = "time";
    /**
     * No branch of the view builder matches this type, so hidden items get no view.
     */
    public static final String FORM_ITEM_TYPE_HIDDEN            = "hidden";
    public static final String FORM_ITEM_TYPE_INPUT_VIEW_LINK   = "inputviewlink";
    public static final String FORM_ITEM_TYPE_GRID_CHOOSE_ONE   = "gridchooseone";
    public static final String FORM_ITEM_TYPE_GRID_CHOOSE_MANY  = "gridchoosemany";

    public static final String INPUT_VIEW_LINK_FORM = "Form";
    public static final String INPUT_VIEW_LINK_FORM_CREATOR = "FormCreator";

    // get and set methods
    public String getId() {return id;}
    /**
     * May be null. The view builder calls equals on the result for every non-null item.
     */
    public String getType() {
        return type;
    }
    public String getLabel() { return label; }
    public FormDependency getDependency() { return dependency; }

    public void setLabel(String newLabel) {
        label = newLabel;
    }
    public void setType(String newType) { this.type = newType; }

    public boolean isChooseMany() {
        // Calling equals on the constant makes a null type give false. Only the exact "choosemany"
        // string counts; grid choose many does not.
        return FORM_ITEM_TYPE_CHOOSEMANY.equals(type);
    }
}
