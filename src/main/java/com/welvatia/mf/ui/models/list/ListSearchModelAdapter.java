package com.welvatia.mf.ui.models.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.views.VerticalLinearLayoutMatchParentWidthView;

/**
 * List model adapter for list search feature.
 */
public class ListSearchModelAdapter extends ListModelAdapterDecorator {

  private ListSearchModel searchModel;
  private Context context;
  private VerticalLinearLayoutMatchParentWidthView serverSearchCell;

  /**
   * searchModel and context must be assigned before setupServerSearchCell runs, because it reads
   * both.
   */
  public ListSearchModelAdapter(Context context,
                                ListSearchModel listSearchModel,
                                ListModelAdapter adapter) {
    searchModel = listSearchModel;
    successor = adapter;
    this.context = context;

    setupServerSearchCell();
  }

  private void setupServerSearchCell() {
    // When server search is not possible, serverSearchCell stays null and getGroupCount adds no
    // extra group, so no position maps to the cell.
    if (searchModel.canSearchOnServer()) {
      this.serverSearchCell = new VerticalLinearLayoutMatchParentWidthView(context);
      this.serverSearchCell.setLayoutParams(
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated with a null root, so the root layout params from the XML are not applied; the
      // wrapper supplies the MATCH_PARENT width instead.
      LinearLayout cellView = (LinearLayout) inflater.inflate(R.layout.list_server_search_item, null);
      serverSearchCell.addView(cellView);

      // Initially progress indicator should be invisible while details chevron should be visible
      final ProgressBar progressBar = (ProgressBar) cellView.findViewById(R.id.server_search_progress_indicator);
      final ImageView chevron = (ImageView) cellView.findViewById(R.id.server_search_details_chevron);
      progressBar.setVisibility(View.INVISIBLE);
      chevron.setVisibility(View.VISIBLE);

      // Clicking on any part of it initiates server search and reveals the progress indicator
      View.OnClickListener mClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          searchModel.serverSearch(context);
          progressBar.setVisibility(View.VISIBLE);
          chevron.setVisibility(View.INVISIBLE);
        }
      };

      cellView.setOnClickListener(mClickHandler);
    }
  }

  // Adapter.  These implementations change behavior based on whether searching on server
  // is possible, so adapt as needed.
  @Override
  public int getGroupCount() {
    // If server searching is possible, add an extra item to the end of the list
    // for the "Search more" cell
    return searchModel.canSearchOnServer() ?
        successor.getGroupCount() + 1 : successor.getGroupCount();
  }

  /**
   * The appended group's index equals the successor's group count. With 3 groups from the
   * successor, index 3 is the search cell, and getChild returns null for it.
   */
  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Assumes there is only one cell in the bottom section i.e. has childPosition 0
    return groupPosition == successor.getGroupCount() ? null : successor.getChild(groupPosition, childPosition);
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Only one cell in the bottom section
    return groupPosition == successor.getGroupCount() ? 1 :
        successor.getChildrenCount(groupPosition);
  }

  /**
   * The filler group view is built fresh on every call; convertView is not reused for that
   * position.
   */
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    View view;

    if (groupPosition == successor.getGroupCount()) {
      // In the case of where the groupPosition is the last section, then it is just
      // outer VerticalLinearLayout; this section has only a child (no header), and therefore this
      // should not be visible but just a filler.
      TextView text = new TextView(context);
      text.setText("");
      VerticalLinearLayoutMatchParentWidthView groupView = new VerticalLinearLayoutMatchParentWidthView(context);
      view = groupView;
      groupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      groupView.addView(text);
    } else {
      view = successor.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    return view;
  }

  /**
   * getChildrenCount gives the search group one child, so child 0 is its last child. The same
   * serverSearchCell instance is returned each time, so its progress or chevron state carries over
   * between calls.
   */
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                           View convertView, ViewGroup parent) {
    if (serverSearchCell == null && groupPosition == successor.getGroupCount() && isLastChild) {
      setupServerSearchCell();
    }
    return (groupPosition == successor.getGroupCount() && isLastChild)
        ? serverSearchCell : successor.getChildView(groupPosition, childPosition, isLastChild,
        convertView, parent);
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // The server search cell is always selectable; other cells defer to the decorated adapter.
    return groupPosition == successor.getGroupCount() ? true :
        super.isChildSelectable(groupPosition, childPosition);
  }
}
