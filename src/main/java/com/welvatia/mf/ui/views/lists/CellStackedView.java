/*
 * Binds a list item to a stacked cell with a main text and details on the left, a text and details
 * pair in a right-hand container, and six icons, each matched to a link rel. onFinishInflate
 * caches every view. setListItem fills them, then collapses the right container when none of its
 * labels or icons is visible. setListStyle stores the stylesheet, applies one style per label,
 * then applies inline text colors from the item's values to the left labels. The selection
 * handlers read the stored stylesheet, so setListStyle must run before them.
 */
package com.welvatia.mf.ui.views.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.list.IListCustomView;
import com.welvatia.mf.ui.models.list.ListCellLabelStyleModel;
import com.welvatia.mf.ui.models.list.ListCellStyleModel;
import com.welvatia.mf.ui.models.list.ListItem;

import java.util.HashMap;
import java.util.List;

public class CellStackedView extends CellView implements IListCustomView {
	/**
	 * The four labels are protected so subclasses can reach them; the icons and the right
	 * container stay private.
	 */
	protected TextView labelText;
	protected TextView labelDetails;
	protected TextView labelTextRight;
	protected TextView labelDetailsRight;
	private ImageView icon;
	private ImageView iconText;
	private ImageView iconDetails;
	private ImageView iconTextRight;
	private ImageView iconDetailsRight;
	private ImageView iconRight;
	/**
	 * Wraps the right-hand labels and their icons, so hiding it hides that whole column at once.
	 */
	private RelativeLayout rightContainer;

	public CellStackedView(Context context) {
		super(context);
	}

	public CellStackedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Every view is looked up once here and stays null until inflation finishes.
		this.rightContainer = (RelativeLayout) findViewById(R.id.stackedRightContainer);
		this.labelText = (TextView) findViewById(R.id.text);
		this.labelDetails = (TextView) findViewById(R.id.details);
		this.labelTextRight = (TextView) findViewById(R.id.textRight);
		this.labelDetailsRight = (TextView) findViewById(R.id.detailsRight);
		this.icon = (ImageView) findViewById(R.id.icon);
		this.iconText = (ImageView) findViewById(R.id.iconText);
		this.iconDetails = (ImageView) findViewById(R.id.iconDetails);
		this.iconTextRight = (ImageView) findViewById(R.id.iconTextRight);
		this.iconDetailsRight = (ImageView) findViewById(R.id.iconDetailsRight);
		this.iconRight = (ImageView) findViewById(R.id.iconRight);
	}

	@SuppressLint("NewApi")
	@Override
	public void setListItem(ListItem item, ResourceFragment<? extends ResourceModel> fragmentContainer) {
		List<Link> links = item.getLinks();

		// Icons come from the item's links. Without links the icon views are given no URL.
		if (links != null) {
			// Each rel feeds the image view with the matching name; for example, "icon-textRight"
			// goes to iconTextRight.
			CellViewHelper.setIcon(this.iconText, item.getUrlStringForRel("icon-text"));
			CellViewHelper.setIcon(this.iconDetails, item.getUrlStringForRel("icon-details"));
			CellViewHelper.setIcon(this.iconTextRight, item.getUrlStringForRel("icon-textRight"));
			CellViewHelper.setIcon(this.iconDetailsRight, item.getUrlStringForRel("icon-detailsRight"));

            CellViewHelper.setIcon(this.icon, item.getUrlStringForRel("icon"));
            CellViewHelper.setIcon(this.iconRight, item.getUrlStringForRel("icon-right"));
		} else {
			CellViewHelper.setIcon(this.iconText, null);
			CellViewHelper.setIcon(this.iconDetails, null);
			CellViewHelper.setIcon(this.iconTextRight, null);
			CellViewHelper.setIcon(this.iconDetailsRight, null);
			CellViewHelper.setIcon(this.icon, null);
			CellViewHelper.setIcon(this.iconRight, null);
		}

		// keep the value returned by model regardless if it is empty
		setTextViewUsingValueFromItem(this.labelText, item.getText());
		// An empty or null value leaves a label INVISIBLE rather than GONE, so it still takes
		// space in its column.
		setTextViewUsingValueFromItem(this.labelDetails, item.getDetails());
		setTextViewUsingValueFromItem(this.labelTextRight, item.getTextRight());
		setTextViewUsingValueFromItem(this.labelDetailsRight, item.getDetailsRight());

		// This only turns single-line mode off and never back on. A later applyCellLabelStylesheet
		// call sets single-line mode from the "text" style's multiline flag, so whichever of the
		// two runs last decides.
		if (item.isMultiline()) {
			this.labelText.setSingleLine(false);
		}

		// The right column is collapsed only when neither of its two labels nor its two icons is
		// VISIBLE, and shown again otherwise, as a reused cell may have collapsed it.
		if ((this.labelTextRight.getVisibility() != VISIBLE) && (this.labelDetailsRight.getVisibility() != VISIBLE) && (iconTextRight.getVisibility() != VISIBLE) && (iconDetailsRight.getVisibility() != VISIBLE)) {
			// This check reads the visibility left by the label and icon updates above, so it must
			// stay after them. GONE removes the container from layout, where INVISIBLE would keep
			// its width.
			rightContainer.setVisibility(GONE);
		} else {
			rightContainer.setVisibility(VISIBLE);
		}
	}

	@Override
	public void setListStyle(ListItem item, ListCellStyleModel cellStyle) {
		super.setListStyle(item, cellStyle);

		// This must follow super, which stores cellStyle in styleSheet. An indent level of -1
		// leaves the padding untouched.
		setIndentLevel(styleSheet);

		HashMap<String, ListCellLabelStyleModel> cellstyles = this.styleSheet.getValues();
		// cellStyle must be non-null, and all four label styles must be present, since
		// applyCellLabelStylesheet reads their fields without a null check.
		applyCellLabelStylesheet(cellstyles.get("text"), this.labelText);
		applyCellLabelStylesheet(cellstyles.get("details"), this.labelDetails);
		applyCellLabelStylesheet(cellstyles.get("textRight"), this.labelTextRight);
		applyCellLabelStylesheet(cellstyles.get("detailsRight"), this.labelDetailsRight);

		// check for a text color property
		applyInlineColorProperty(item, "textLabel.color", this.labelText, cellstyles.get("text"));
		// Inline colors run after the stylesheet, so they replace its color; only the two left
		// labels have them. For example, an item value under "textLabel.color" recolors labelText,
		// and the style built for it takes the "text" style as its parent.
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

		if (indentLevel != -1) {
			// Example: if cell_indent_level is 16px and cell_left_right_padding is 8px, level 3
			// gives 8 + 3·16 = 56px of left padding, while top and bottom padding become 0.
			View view = this.findViewById(R.id.listCellStackedView);
			int paddingLeft = indentLevel * getResources().getDimensionPixelOffset(R.dimen.cell_indent_level);
			view.setPadding(getResources().getDimensionPixelOffset(R.dimen.cell_left_right_padding) + paddingLeft, 0, view.getPaddingRight(), 0);
		}
	}

	@Override
	public void setSelectedState() {
		// The base call sets the selection background. Each of the four labels then takes its own
		// style's selection color, and a label without a style entry is skipped.
		super.setSelectedState();
		super.setSelectedState(this.styleSheet.getValues().get("text"), this.labelText);
		super.setSelectedState(this.styleSheet.getValues().get("textRight"), this.labelTextRight);
		super.setSelectedState(this.styleSheet.getValues().get("details"), this.labelDetails);
		super.setSelectedState(this.styleSheet.getValues().get("detailsRight"), this.labelDetailsRight);
	}

	@Override
	public void setUnselectedState() {
		super.setUnselectedState();
		super.setUnselectedState(this.styleSheet.getValues().get("text"), this.labelText);
		super.setUnselectedState(this.styleSheet.getValues().get("textRight"), this.labelTextRight);
		super.setUnselectedState(this.styleSheet.getValues().get("details"), this.labelDetails);
		super.setUnselectedState(this.styleSheet.getValues().get("detailsRight"), this.labelDetailsRight);
	}

	@Override
	public void setPressableState(boolean isPressable) {
		// Only the main left text is dimmed, to half alpha, when the cell is not pressable; the
		// other three labels keep their alpha.
		super.setPressableState(isPressable, this.labelText);
	}

}
