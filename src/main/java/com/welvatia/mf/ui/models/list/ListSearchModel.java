/*
 * Holds search settings for a list and runs either a local search over the term or a server search
 * through the model's 'search' link, storing results in searchResults. Both paths report
 * completion to the invoker, so setInvoker must be called before searching. Flags track whether a
 * server search is running, whether one has run, and whether its results are on show.
 */
package com.welvatia.mf.ui.models.list;

import android.content.Context;
import android.net.Uri;

import com.welvatia.mf.ui.models.ResourceModel;

import java.util.List;

public class ListSearchModel extends ResourceModel {
  private List<String> searchValues;
  private String placeholderText;
  private ListModel searchResults;
  private ListModel parent;
  private boolean searchingOnServer;
  private boolean searchedOnServer = false;
  private boolean presentingServerResults = false;
  private String searchTerm;
  private IListSearchInvoker invoker;

  private ListSearchOperation<ListSearchModel, Void, ListModel> activeSearch;

  public List<String> getSearchValues() {
    return searchValues;
  }

  public String getPlaceholderText() {
    return placeholderText;
  }

  public ListModel getSearchResults() {
    return searchResults;
  }

  public boolean isSearchingOnServer() {
    return searchingOnServer;
  }

  public boolean canSearchOnServer() {
    // No server search while server results are already shown, or when the model has no 'search'
    // link.
    return !presentingServerResults && getServerSearchLink()!=null;
  }

  String getServerSearchLink() {
    return getUrlStringForRel("search");
  }

  public ListModel getParent() {
    return parent;
  }

  public void setParent(ListModel newParent) {
    parent = newParent;
  }

  public void setInvoker(IListSearchInvoker inv) {
    invoker = inv;
  }

  public void setSearchTerm(String term) {
    searchTerm = term;
  }

  public String getSearchTerm() {
    return searchTerm;
  }

  public void clearSearch() {
    searchingOnServer = false;
    searchResults = null;
  }

  public boolean searchedOnServer() {
    return searchedOnServer;
  }

  public void localSearch(final Context context) {
    presentingServerResults = false;
    //if we were already executing a search this search is invalid
    if (activeSearch != null) {
      activeSearch.cancel(true);
    }
    // A null or empty term clears the results and the server flag, and reports completion with no
    // context.
    if (searchTerm!=null && searchTerm.length()!=0) {

      ListSearchOperation<ListSearchModel, Void, ListModel> searchOperation = new ListSearchOperation<ListSearchModel, Void, ListModel>(searchTerm) {

        @Override
        public void onSuccess(ListModel result) {
          searchResults = result;
          invoker.handleSearchCompletionWithError(null, context);
        }

        @Override
        public void onFailure(Throwable t) {
          searchResults = null;
          ListSearchModel.this.invoker.handleSearchCompletionWithError(t, context);
        }
      };
      activeSearch = searchOperation;
      searchOperation.execute(this);
    } else {
      searchResults = null;
      searchedOnServer = false;
      invoker.handleSearchCompletionWithError(null, null);
    }

  }

  public void serverSearch(final Context context) {
    presentingServerResults = false;
    searchingOnServer = true;

    // Appends the term as the q query parameter, encoded by Uri.Builder; the search link must
    // exist here, which canSearchOnServer checks.
    Uri uri = Uri.parse(getServerSearchLink()).buildUpon()
            .appendQueryParameter("q", searchTerm)
            .build();

    ResourceModel.fetchModelAtUri(ListModel.class, uri, new ResourceModelListener<ListModel>() {
      @Override
      public void modelLoaded(ListModel model) {
        presentingServerResults = true;
        searchingOnServer = false;
        searchResults      = model;
        searchedOnServer   = true;
        invoker.handleSearchCompletionWithError(null, context);
      }

      @Override
      public void modelLoadFailed(Throwable t) {
        // On failure the previous results are kept, and the cause's message is passed on wrapped
        // in an Error.
        presentingServerResults = true;
        searchingOnServer = false;
        ListSearchModel.this.invoker.handleSearchCompletionWithError(new Error(t.getMessage()), context);
      }
    });
  }

  /**
   * Sets the flags as if server results had just loaded, without fetching anything.
   */
  public void displaySearchResult(Context context) {
    presentingServerResults = true;
    searchingOnServer = false;
    searchedOnServer   = true;
    invoker.handleSearchCompletionWithError(null, context);
  }

}
