/*
 * Filters a search model's parent list in the background and keeps in each section only the items
 * that the predicate accepts. The predicate is built from the model's search values and the term
 * given at construction. Sections with no match are dropped, and the result reuses the parent's
 * style, cell type and cell style. A null result means the term was null or empty, or the task was
 * cancelled mid-scan.
 */
package com.welvatia.mf.ui.models.list;

import com.welvatia.mf.util.ThrowableAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation that performs list search
 */
public class ListSearchOperation<Params, Progress, Result>
    extends ThrowableAsyncTask<ListSearchModel, Void, ListModel> {

  private String searchTerm;

  public ListSearchOperation(String searchTerm) {
    this.searchTerm = searchTerm;
  }

  @Override
  protected ListModel throwableDoInBackground(ListSearchModel... params) throws Throwable {
    ListModel result = null;

    // Only the first model passed to the task is used, and at least one is required.
    ListSearchModel listSearchModel = params[0];

    if (searchTerm != null && searchTerm.length() != 0) {
      IPredicate<ListItem> listItemPredicate =
          new ListItemPredicate(listSearchModel.getSearchValues(), searchTerm);
      List<ListSection> groupedItems = new ArrayList<>();

      for (ListSection section : listSearchModel.getParent().getSections()) {
        List<ListItem> filteredItems = new ArrayList<>();

        for (ListItem item : section.getItems()) {
          // Cancellation is checked before each item, so a long scan stops within one item of a
          // cancel.
          if (!isCancelled()) {
            if (listItemPredicate.apply(item)) {
              filteredItems.add(item);
            }
          } else {
            return result;    // Return null result to indicate interrupted execution
          }
        }

        // Example: given sections of 3 and 2 items where one item of the first section matches,
        // the result holds one section of one item.
        if (filteredItems.size() > 0) {
          // New sections carry only the items and the cell type, so the source's header, footer
          // and other texts are not copied.
          groupedItems.add(new ListSection(filteredItems, section.getCellType()));
        }
      }

      result = new ListModel(groupedItems,
          listSearchModel.getParent().getStyle(),
          listSearchModel.getParent().getCellType(),
          listSearchModel.getParent().getCellStyle());
    }

    return result;
  }

  @Override
  public void onSuccess(ListModel res) {
    return;
  }

  @Override
  public void onFailure(Throwable e) {
    return;
  }
}
