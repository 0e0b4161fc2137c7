/*
 * Binds a list item to a cell that shows a main text, a details text, two icons taken from the
 * item's links, and one inflated row for each name/value pair. The views are looked up once in
 * onFinishInflate, so binding and styling work only on a cell inflated from a layout that holds
 * these ids. setListStyle stores the stylesheet through the base class, and the selected and
 * unselected handlers later read it for background and label colors, so it has to run before them.
 */
package com.welvatia.mf.ui.views.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.list.ListCellLabelStyleModel;
import com.welvatia.mf.ui.models.list.ListCellStyleModel;
import com.welvatia.mf.ui.models.list.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List item view for a name/value style set in a JSON definition
 */
public class CellNameValueView extends CellView {
	/**
	 * These are cached once in onFinishInflate and are null before it.
	 */
	private TextView      textLabel;
	private TextView 	  detailsLabel;
	private ImageView	  iconImage;
	private ImageView	  detailImage;

	/**
	 * Holds one inflated row per name/value pair and is emptied on each bind, so a reused cell
	 * shows only the current item's rows.
	 */
	private LinearLayout  nameValuesContainer;

	public CellNameValueView(Context context) {
		super(context);
	}

	public CellNameValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.textLabel = (TextView) findViewById(R.id.text);
        this.detailsLabel = (TextView) findViewById(R.id.details);
        this.iconImage = (ImageView) findViewById(R.id.icon_lg_text);
        this.detailImage = (ImageView) findViewById(R.id.icon_lg_details);
        this.nameValuesContainer = (LinearLayout) findViewById(R.id.nameValueCellsContainer);
    }

	@Override
	public void setListItem(ListItem item, ResourceFragment<? extends ResourceModel> fragmentContainer) {
		setTextViewUsingValueFromItem(this.textLabel, item.getText());
		setTextViewUsingValueFromItem(this.detailsLabel, item.getDetails());

		// When both texts are empty they are collapsed to GONE so they take no space. The next
		// bind sets each one back to VISIBLE or INVISIBLE, so a reused cell recovers. If only one
		// is empty it stays INVISIBLE and keeps its space.
		if(this.textLabel.getVisibility() == View.INVISIBLE && this.detailsLabel.getVisibility() == View.INVISIBLE)
		{
			this.textLabel.setVisibility(GONE);
			this.detailsLabel.setVisibility(GONE);
		}

		List<Link> links = item.getLinks();
		// Icons come from the item's links. Without links the icon views are given no URL.
		if (links != null) {
            CellViewHelper.setIcon(this.iconImage, item.getUrlStringForRel("icon"));
            CellViewHelper.setIcon(this.detailImage, item.getUrlStringForRel("icon-right"));
		} else {
            CellViewHelper.setIcon(this.iconImage, null);
            CellViewHelper.setIcon(this.detailImage, null);
		}

		this.nameValuesContainer.removeAllViews();
		ArrayList<Map<String, String>> nameValuePairs = item.getNameValuePairs();
		// The inflater comes from the fragment's activity, so the fragment must be attached while
		// binding. A null pairs list would throw in the loop below.
		LayoutInflater inflater = (LayoutInflater) fragmentContainer.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (Map<String, String> nameValue : nameValuePairs) {			
			// With a null root, the row's own layout_ attributes are not applied, and addView
			// gives it the container's default layout params.
			LinearLayout nameValueItem = (LinearLayout) inflater.inflate(R.layout.cell_namevalue_item, null);			
			TextView nameLabel = (TextView) nameValueItem.findViewById(R.id.cell_item_name);
			TextView valueLabel = (TextView) nameValueItem.findViewById(R.id.cell_item_value);
			// Only the first entry of each map is shown. For example, {"Size": "12"} becomes a row
			// with name "Size" and value "12". An empty map throws here.
			Map.Entry<String, String> mapItem = nameValue.entrySet().iterator().next();
			
			nameLabel.setText(mapItem.getKey());
			valueLabel.setText(mapItem.getValue());

			this.nameValuesContainer.addView(nameValueItem);			
		}
	}

    @Override
    public void setListStyle(ListItem item, ListCellStyleModel cellStyle) {
		super.setListStyle(item, cellStyle);

		// This must follow super, which stores cellStyle in styleSheet. An indent level of -1
		// leaves the padding untouched.
		setIndentLevel(styleSheet);

	    // cellStyle must be non-null, and both the "text" and "details" label styles must exist,
	    // since applyCellLabelStylesheet reads their fields directly.
	    HashMap<String, ListCellLabelStyleModel> cellstyles = this.styleSheet.getValues();
		applyCellLabelStylesheet(cellstyles.get("text"), this.textLabel);
		applyCellLabelStylesheet(cellstyles.get("details"), this.detailsLabel);
    }

	/**
	 * Indents the cell content according to the indent level of the style.
	 * @param cellStyle current ListCellStyleModel
	 */
	private void setIndentLevel(ListCellStyleModel cellStyle) {
		if (cellStyle == null) {
			return;
		}
		int indentLevel = cellStyle.getIndentLevel();

		// Example: if cell_indent_level is 16px and cell_left_right_padding is 8px, level 2 gives
		// 8 + 2·16 = 40px of left padding. Top and bottom padding are reset to 0 and the right
		// padding is kept.
		if (indentLevel != -1) {
			View view = this.findViewById(R.id.listCellNameValueView);
			int paddingLeft = indentLevel * getResources().getDimensionPixelOffset(R.dimen.cell_indent_level);
			view.setPadding(getResources().getDimensionPixelOffset(R.dimen.cell_left_right_padding) + paddingLeft, 0, view.getPaddingRight(), 0);
		}
	}

    @Override
    public void setSelectedState() {
        // The base call sets the background to the selection color. Each label then takes its
        // style's selection color, and a label with no style entry is left unchanged.
        super.setSelectedState();
        super.setSelectedState(this.styleSheet.getValues().get("text"), this.textLabel);
        super.setSelectedState(this.styleSheet.getValues().get("details"), this.detailsLabel);
    }

    @Override
    public void setUnselectedState() {
        super.setUnselectedState();
        super.setUnselectedState(this.styleSheet.getValues().get("text"), this.textLabel);
        super.setUnselectedState(this.styleSheet.getValues().get("details"), this.detailsLabel);
    }

	@Override
	public void setPressableState(boolean isPressable) {
		// Only the main text is dimmed, to half alpha, when the cell is not pressable. The details
		// label keeps its alpha.
		super.setPressableState(isPressable, this.textLabel);
	}

}
