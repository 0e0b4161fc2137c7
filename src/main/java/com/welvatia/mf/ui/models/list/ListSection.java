/*
 * Holds one section of a list: its items, cell type and collapsed flag, plus header, details,
 * footer, index and right-side texts, a header object and a cell style that only have getters
 * here.
 */
package com.welvatia.mf.ui.models.list;

import java.util.List;

public class ListSection {
  private String header;
  private String details;
  private String headerRight;
  private String detailsRight;
  private String footer;
  private String indexTitle;
  private String cellType;
  private Boolean collapsed;
  private List<ListItem> items;
  private ListHeaderObject headerObject;
  private String cellStyle;

  /**
   * This constructor sets only the items, cell type and collapsed flag, and every other field
   * stays null. Because collapsed starts false, getCollapsed does not return null for a section
   * built here.
   */
  public ListSection(List<ListItem> items, String cellType) {
    this.items = items;
    this.cellType = cellType;
    this.collapsed = false;
  }

  public String getHeader() {
    return header;
  }

  public String getDetails() {
    return details;
  }

  public String getHeaderRight() {
    return headerRight;
  }

  public String getDetailsRight() {
    return detailsRight;
  }

  public String getFooter() {
    return footer;
  }

  public String getIndexTitle() {
    return indexTitle;
  }

  public String getCellType() {
    return cellType;
  }

  public Boolean getCollapsed() {
    return collapsed;
  }

  public void setCollapsed(boolean yes) {
    this.collapsed = yes;
  }

  /**
   * Returns the list given to the constructor, not a copy, so changes made through it show in the
   * section.
   */
  public List<ListItem> getItems() {
    return items;
  }

  public ListHeaderObject getHeaderObject() {
    return headerObject;
  }

  public String getCellStyle() {
    return cellStyle;
  }
}
