package com.welvatia.mf.ui.views.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvatia.mf.ui.adapters.layout.TextViewPropertySetter;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.list.IListCustomView;
import com.welvatia.mf.ui.models.list.ListCellLabelStyleModel;
import com.welvatia.mf.ui.models.list.ListCellStyleModel;
import com.welvatia.mf.ui.models.list.ListItem;
import com.welvatia.mf.util.ColorInt;
import com.welvatia.mf.util.ViewUtils;

/**
 * Base for list cells. Subclasses call super.setListStyle first, since it stores the stylesheet
 * that their label styling and selection methods read.
 */
public class CellView extends LinearLayout implements IListCustomView {

	ListCellStyleModel styleSheet;	// This view's single-cell stylesheet, if any.

	public CellView(Context context) {
		super(context);
	}

	public CellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setListItem(ListItem item, ResourceFragment<? extends ResourceModel> fragmentContainer) {
	}

    @Override
    public void setListStyle(ListItem item, ListCellStyleModel cellStyle) {
		// Stored even when null, in which case the selection methods leave the background
		// unchanged.
		this.styleSheet = cellStyle;
	    if (cellStyle != null) {
		    ColorInt backgroundColor = cellStyle.getBackgroundColor();

		    if (backgroundColor != null) {
				// Without a background color the view keeps its existing background.
				setBackgroundColor(backgroundColor.getColor());
			}
	    }
    }

    @Override
    public void setSelectedState() {
		if (this.styleSheet != null) {
			// A stylesheet here must carry a selection background color, because it is read
			// without a null check.
			ViewUtils.<CellView>setBackgroundColor(this, this.styleSheet.getSelectionBackgroundColor().getColor());
		}
    }

    @Override
    public void setUnselectedState() {
		if (this.styleSheet != null) {
			ViewUtils.<CellView>setBackgroundColor(this, this.styleSheet.getBackgroundColor().getColor());
		}
	}

    void setSelectedState(ListCellLabelStyleModel labelStyle, TextView textView) {
        if (labelStyle != null && textView != null) {
            TextViewPropertySetter.setTextColor(textView, labelStyle.selectionColor);
        }
    }

    void setUnselectedState(ListCellLabelStyleModel labelStyle, TextView textView) {
        if (labelStyle != null && textView != null) {
            TextViewPropertySetter.setTextColor(textView, labelStyle.color);
        }
    }

	/**
	 * Utility method to set the text to the given TextView, based on the value given.
	 * If value is NOT empty, the TextView is made VISIBLE, otherwise INVISIBLE.
	 *
	 * @param view the TextView to fill
	 * @param value the text to set
	 */
	void setTextViewUsingValueFromItem(TextView view, String value) {
		view.setText(value);
		if (value != null && value.length() > 0) {
			view.setVisibility(VISIBLE);
		} else {
			// INVISIBLE keeps the view's space in the layout. Subclasses test for it to collapse
			// empty labels.
			view.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Apply the label stylesheet to the given textview
	 */
	void applyCellLabelStylesheet(ListCellLabelStyleModel labelTextStyles, TextView textview) {
		// labelTextStyles must be non-null. Color and weight are applied on every call.
		TextViewPropertySetter.setTextColor(textview, labelTextStyles.color);
		TextViewPropertySetter.setTextWeight(textview, labelTextStyles.weight);
		// non-positive implies default
		if (labelTextStyles.size > 0) {
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextStyles.size);
		}
		// Always sets the line mode, replacing any earlier setSingleLine on the view.
		textview.setSingleLine(!labelTextStyles.multiline);
	}

	/**
	 * Looks for a property in the given json model used for the list item. If found, it
	 * applies it as a color to the TextView in interest right away.
	 * @param item The item whose values will be checked.
	 * @param propertyName The name of the property to check.
	 * @param textView the TextView to decorate with the found property
	 * @param parent Parent stylesheet used as fallback for the created style.
	 */
	void applyInlineColorProperty(ListItem item, String propertyName, TextView textView, ListCellLabelStyleModel parent) {
		if (item.getValues().containsKey(propertyName) && item.getValues().get(propertyName) != null) {
			// Any value type is accepted and turned into a string through toString().
			String colorString = item.getValues().get(propertyName).toString();

			JsonObject valuesObject = new JsonObject();
			valuesObject.addProperty("color", colorString);
			ListCellLabelStyleModel style = new ListCellLabelStyleModel(valuesObject, parent);

			// The whole label style is re-applied, not just the color, and parent supplies the
			// rest.
			applyCellLabelStylesheet(style, textView);
		}
	}

	/**
	 * Alpha is 0.5 when not pressable and fully opaque otherwise.
	 */
	void setPressableState(boolean isPressable, TextView textView) {
		// dim the label when it is not pressable
		textView.setAlpha(isPressable ? 1.0f : 0.5f);
	}

	@Override
	public void setPressableState(boolean isPressable) {
	}

}
