/*
 * Filters list items by a search term: an item matches when any of the named value fields contains
 * the term, ignoring case.
 */
package com.welvatia.mf.ui.models.list;

import java.util.Iterator;
import java.util.List;

public class ListItemPredicate
  implements IPredicate<ListItem>
{
  private List<String> searchValues;
  private String searchTerm;
  
  public ListItemPredicate(List<String> values, String term)
  {
    this.searchValues = values;
    // Lowered once here, so apply only lowers each field value; the term must not be null.
    this.searchTerm = term.toLowerCase();
  }
  
  public boolean apply(ListItem element)
  {
    if ((element == null) || (element.getValues() == null) || (this.searchValues == null)) {
      return false;
    }
    Iterator<String> iterator = this.searchValues.iterator();
    while (iterator.hasNext())
    {
      String fieldName = iterator.next();
      String value = (String)element.getValues().get(fieldName);
      // An empty term matches any item with at least one non-null listed field, since every string
      // contains the empty string.
      if ((value != null) && (value.toLowerCase().contains(this.searchTerm)))
      {
        return true;
      }
    }
    return false;
  }
}
