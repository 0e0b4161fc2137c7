package com.welvatia.mf.ui.views.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.list.ListCellLabelStyleModel;
import com.welvatia.mf.ui.models.list.ListCellStyleModel;
import com.welvatia.mf.ui.models.list.ListItem;

import java.util.HashMap;
import java.util.List;

/**
 * Plain List cell item where the json definition has just text and nothing
 * more. There is always a label present and optionally the details label and
 * some icons may be present.
 */
public class CellPlainView extends CellView {
	private TextView labelText;
	private TextView labelDetails;
	private ImageView iconImage;
	private ImageView detailImage;

	public CellPlainView(Context context) {
		super(context);
		// setMinimumHeight takes pixels, so this is 56px regardless of screen density.
		setMinimumHeight(56);
	}

	public CellPlainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumHeight(56);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.labelText = (TextView) findViewById(R.id.text);
		this.labelDetails = (TextView) findViewById(R.id.details);
		this.iconImage = (ImageView) findViewById(R.id.icon_lg_text);
		this.detailImage = (ImageView) findViewById(R.id.icon_lg_details);
	}

	/**
	 * Binds the data set in the List Item into the fields in the cell.
	 * @param item The item with the model data of the cell.
	 */
	@Override
	public void setListItem(ListItem item, ResourceFragment<? extends ResourceModel> fragmentContainer) {
		setTextViewUsingValueFromItem(this.labelText, item.getText());
		setTextViewUsingValueFromItem(this.labelDetails, item.getDetails());

		List<Link> links = item.getLinks();

		// Icons come from the item's links. Without links the icon views are given no URL.
		if (links != null) {
			CellViewHelper.setIcon(this.iconImage, item.getUrlStringForRel("icon"));
			CellViewHelper.setIcon(this.detailImage, item.getUrlStringForRel("icon-right"));
		} else {
			CellViewHelper.setIcon(this.iconImage, null);
			CellViewHelper.setIcon(this.detailImage, null);
		}
	}

	@Override
	public void setListStyle(ListItem item, ListCellStyleModel cellStyle) {
		super.setListStyle(item, cellStyle);

		// Relies on super having stored cellStyle in styleSheet, and the next line requires it to
		// be non-null.
		setIndentLevel(styleSheet);

		HashMap<String, ListCellLabelStyleModel> cellstyles = this.styleSheet.getValues();
		// Stylesheets go first. The inline colors below re-apply the whole label style with the
		// stylesheet as fallback, so they must run last to take effect.
		applyCellLabelStylesheet(cellstyles.get("text"), this.labelText);
		applyCellLabelStylesheet(cellstyles.get("details"), this.labelDetails);

		// check for a text color property
		applyInlineColorProperty(item, "textLabel.color", this.labelText, cellstyles.get("text"));
		// A key that is present but null is skipped, which leaves the stylesheet color.
		applyInlineColorProperty(item, "detailTextLabel.color", this.labelDetails, cellstyles.get("details"));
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

		// -1 means no indent level, and the existing padding is kept.
		if (indentLevel != -1) {
			View view = this.findViewById(R.id.listCellPlainView);
			int paddingLeft = indentLevel * getResources().getDimensionPixelOffset(R.dimen.cell_indent_level);
			view.setPadding(getResources().getDimensionPixelOffset(R.dimen.cell_left_right_padding) + paddingLeft, 0, view.getPaddingRight(), 0);
		}
	}

	@Override
	public void setSelectedState() {
		// The base call sets the selection background, then the labels take their selection
		// colors. A label with no style entry is skipped.
		super.setSelectedState();
		super.setSelectedState(this.styleSheet.getValues().get("text"), this.labelText);
		super.setSelectedState(this.styleSheet.getValues().get("details"), this.labelDetails);
	}

	@Override
	public void setUnselectedState() {
		super.setUnselectedState();
		super.setUnselectedState(this.styleSheet.getValues().get("text"), this.labelText);
		super.setUnselectedState(this.styleSheet.getValues().get("details"), this.labelDetails);
	}

	@Override
	public void setPressableState(boolean isPressable) {
		super.setPressableState(isPressable, this.labelText);
	}

}
