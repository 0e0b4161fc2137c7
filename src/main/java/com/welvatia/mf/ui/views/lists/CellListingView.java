package com.welvatia.mf.ui.views.lists;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceModel;
import com.welvatia.mf.ui.models.list.IListCustomView;
import com.welvatia.mf.ui.models.list.ListCellLabelStyleModel;
import com.welvatia.mf.ui.models.list.ListCellStyleModel;
import com.welvatia.mf.ui.models.list.ListItem;

import java.util.HashMap;
import java.util.List;

/**
 * List item view for a Listing style set in a JSON definition
 */
public class CellListingView extends CellView implements IListCustomView {
	private TextView      labelText;

	public CellListingView(Context context) {
		super(context);
	}

	public CellListingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setListItem(ListItem item, ResourceFragment<? extends ResourceModel> fragmentContainer) {
		// Looked up here, not in onFinishInflate, so setListItem must run before setListStyle and
		// the state methods, which read labelText.
		this.labelText = (TextView) findViewById(R.id.text);

		LinearLayout detailsLabelContainer = (LinearLayout) findViewById(R.id.listingCellsContainer);

		// there will be N lines where each line is represented by a label view
		List<String> lines = (List<String>) item.getValues().get("lines");
		// A missing "lines" value is null and throws here. Each call replaces the lines with one
		// TextView per line, so a cell bound again does not repeat them.
		detailsLabelContainer.removeAllViews();
		for (String lineText : lines) {
			TextView detailsView = new TextView(this.getContext());
			// The integer resource is passed as a float, which setTextSize reads in sp.
			detailsView.setTextSize(getResources().getInteger(R.integer.medium_font_size));
			detailsView.setTypeface(Typeface.DEFAULT);
			detailsView.setGravity(Gravity.NO_GRAVITY);
			detailsView.setText(lineText);

			detailsLabelContainer.addView(detailsView);
		}

		// keep the value returned by model regardless if it is empty
		setTextViewUsingValueFromItem(this.labelText, item.getText());
	}

	@Override
    public void setListStyle(ListItem item, ListCellStyleModel cellStyle) {
	    super.setListStyle(item, cellStyle);

	    setIndentLevel(styleSheet);

	    // styleSheet is the cellStyle just stored by super, so a null cellStyle throws here even
	    // though setIndentLevel accepts it.
	    HashMap<String, ListCellLabelStyleModel> cellstyles = this.styleSheet.getValues();
		applyCellLabelStylesheet(cellstyles.get("text"), this.labelText);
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
			View view = this.findViewById(R.id.listCellListingView);
			int paddingLeft = indentLevel * getResources().getDimensionPixelOffset(R.dimen.cell_indent_level);
			view.setPadding(getResources().getDimensionPixelOffset(R.dimen.cell_left_right_padding) + paddingLeft, 0, view.getPaddingRight(), 0);
		}
	}
    @Override
    public void setSelectedState() {
        super.setSelectedState();
        super.setSelectedState(this.styleSheet.getValues().get("text"), this.labelText);
    }

    @Override
    public void setUnselectedState() {
        super.setUnselectedState();
        super.setUnselectedState(this.styleSheet.getValues().get("text"), this.labelText);
    }


	@Override
	public void setPressableState(boolean isPressable) {
		// Only the main label dims.
		super.setPressableState(isPressable, this.labelText);
	}

}
